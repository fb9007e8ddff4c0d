/*
 * Posted by CommentLoadTask.onError to the UI handler. It re-enables the footer so it can be
 * tapped again, sets the footer text used after a failed load and hides the progress bar.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class CommentLoadFailRunnable implements Runnable {

    CommentLoadFailRunnable(CommentLoadTask task) {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.footerView.setEnabled(true);
        task.activity.footerTextView.setText("\u52A0\u8F7D\u5931\u8D25\uFF0C\u70B9\u51FB\u91CD\u8BD5...");
        task.activity.footerProgressBar.setVisibility(View.GONE);
    }

    final CommentLoadTask task;
}
