/*
 * Click listener that calls refreshData on the list activity for every click.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final InfoListActivity activity;

    LoadMoreClickListener(InfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshData();
    }
}
