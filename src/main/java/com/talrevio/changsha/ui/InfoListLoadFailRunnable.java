/*
 * Posted through the activity handler when a page load fails. It changes the footer text to a
 * tap-to-retry prompt and hides the footer spinner.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class InfoListLoadFailRunnable implements Runnable {
    final InfoListLoadTask owner;

    InfoListLoadFailRunnable(InfoListLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.footerTextView.setText("加载失败，点击重试...");
        owner.activity.footerProgressBar.setVisibility(View.GONE);
    }
}
