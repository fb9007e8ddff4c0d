/*
 * Resets the "load more" row after a failed album load: the row becomes clickable again for a
 * retry, shows a failure message, and its progress indicator is hidden.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class LoadFailedRunnable implements Runnable {

        final AlbumLoadCallback owner;

        LoadFailedRunnable(AlbumLoadCallback albumLoadCallback) {
            this.owner = albumLoadCallback;
        }

        @Override
        public void run() {
            owner.activity.moreLayout.setEnabled(true);
            owner.activity.moreText.setText("加载失败，点击重试...");
            owner.activity.moreProgress.setVisibility(View.GONE);
        }
    }
