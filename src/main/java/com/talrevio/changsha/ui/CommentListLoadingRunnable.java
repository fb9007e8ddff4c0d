/*
 * Shows the loading state on the UI thread before a comment page fetch; the footer is disabled so
 * it can't be tapped again mid-load.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class CommentListLoadingRunnable implements Runnable {

	final CommentListLoadTask task;
	CommentListLoadingRunnable(CommentListLoadTask task){
		this.task = task;
	}
	@Override
	public void run() {
		this.task.task.footerText.setText("数据加载中...");
		this.task.task.footerView.setEnabled(false);
		this.task.task.footerProgress.setVisibility(View.VISIBLE);
	}

}
