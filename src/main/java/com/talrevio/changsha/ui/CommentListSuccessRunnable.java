/*
 * On the UI thread after a comment page loads, resets the footer, moves pageOffset past the new
 * comments, rebuilds the views and schedules the footer visibility check.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class CommentListSuccessRunnable implements Runnable {

	final CommentListLoadTask callback;
	CommentListSuccessRunnable(CommentListLoadTask callback) {
		this.callback = callback;
	}
	@Override
	public void run() {
		this.callback.task.footerView.setEnabled(true);
		this.callback.task.footerText.setText("点击显示更多...");
		this.callback.task.footerProgress.setVisibility(View.GONE);
		// refresh to next page
		this.callback.task.pageOffset += this.callback.task.comments.size();
		//Build view maps
		this.callback.task.buildCommentMaps();
		this.callback.task.adapter.notifyDataSetChanged();
		// Posted rather than run inline, so the visibility check runs after this runnable and the
		// adapter refresh finish.
		this.callback.task.handler.post(new CommentListMoreVisibilityRunnable(this));
	}

}
