/*
 * Posted at the start of each page load to show the footer with a loading message and its progress
 * bar.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class InfoListLoadingRunnable implements Runnable {
    final InfoListLoadTask owner;

    InfoListLoadingRunnable(InfoListLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.footerView.setVisibility(View.VISIBLE);
        owner.activity.footerTextView.setText("数据加载中...");
        owner.activity.footerProgressBar.setVisibility(View.VISIBLE);
    }
}
