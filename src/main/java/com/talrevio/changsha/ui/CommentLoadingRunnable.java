/*
 * Posted at the start of CommentLoadTask.run. It sets the loading text, disables the footer while
 * the load runs and shows the progress bar.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class CommentLoadingRunnable implements Runnable {

    CommentLoadingRunnable(CommentLoadTask task) {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.footerTextView.setText("\u6570\u636E\u52A0\u8F7D\u4E2D...");
        task.activity.footerView.setEnabled(false);
        task.activity.footerProgressBar.setVisibility(View.VISIBLE);
    }

    final CommentLoadTask task;
}
