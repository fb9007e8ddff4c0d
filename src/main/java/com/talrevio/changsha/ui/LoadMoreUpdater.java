/*
 * Runnable for the album screen's more row. It re-enables the row, resets its label and hides its
 * spinner, then shows the row only while totalCount is below a nonzero pageIndex.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class LoadMoreUpdater implements Runnable {
    final AlbumLoadCallback owner;

    LoadMoreUpdater(AlbumLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.moreLayout.setEnabled(true);
        owner.activity.moreText.setText("点击显示更多...");
        owner.activity.moreProgress.setVisibility(View.GONE);
        // For example, totalCount 3 with pageIndex 5 shows the row, while pageIndex 0 hides it
        // whatever the count.
        if(owner.activity.totalCount < owner.activity.pageIndex && owner.activity.pageIndex != 0) {
            owner.activity.moreLayout.setVisibility(View.VISIBLE);
        } else {
            owner.activity.moreLayout.setVisibility(View.GONE);
        }

    }
}
