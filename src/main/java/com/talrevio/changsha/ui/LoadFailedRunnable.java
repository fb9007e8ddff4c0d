package com.talrevio.changsha.ui;

import android.view.View;

class LoadFailedRunnable implements Runnable {

        final AlbumLoadCallback owner;

        LoadFailedRunnable(AlbumLoadCallback albumLoadCallback) {
            this.owner = albumLoadCallback;
        }

        @Override
        public void run() {
            // Restores the retry state: retry is enabled, the retry prompt is shown, and the
            // loading view leaves the layout.
            owner.activity.retryButton.setEnabled(true);
            owner.activity.statusText.setText("加载失败，点击重试...");
            owner.activity.loadingView.setVisibility(View.GONE);
        }
    }
