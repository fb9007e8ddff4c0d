/*
 * Posted by CommentLoadTask.onFinish. It restores the footer, counts the fetched page into
 * loadedCount, rebuilds the comment maps and refreshes the adapter.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class CommentLoadSuccessRunnable implements Runnable {

    CommentLoadSuccessRunnable(CommentLoadTask task) {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.footerView.setEnabled(true);
        task.activity.footerTextView.setText("\u70B9\u51FB\u663E\u793A\u66F4\u591A...");
        task.activity.footerProgressBar.setVisibility(View.GONE);
        MyCommentListActivity mycommentlistactivity = task.activity;
        // For example, with 40 already loaded, a page of 20 makes loadedCount 60, and
        // CommentMoreVisibilityRunnable compares that with totalCount.
        mycommentlistactivity.loadedCount = mycommentlistactivity.loadedCount + task.activity.commentInfos.size();
        task.activity.buildCommentMaps();
        task.activity.commentAdapter.notifyDataSetChanged();
        // This is posted rather than run inline, so the footer visibility check runs in a later UI
        // message.
        task.activity.uiHandler.post(new CommentMoreVisibilityRunnable(this));
    }

    final CommentLoadTask task;
}
