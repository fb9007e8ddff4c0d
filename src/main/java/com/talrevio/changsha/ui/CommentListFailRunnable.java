/*
 * Runs on the UI thread after a failed comment page load: re-enables the footer so a tap retries,
 * shows a failure message and hides the spinner.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class CommentListFailRunnable implements Runnable {

	final CommentListLoadTask task;
	CommentListFailRunnable(CommentListLoadTask task){
		this.task = task;
	}
	@Override
	public void run() {
		this.task.task.footerView.setEnabled(true);
		this.task.task.footerText.setText("加载失败，点击重试...");
		this.task.task.footerProgress.setVisibility(View.GONE);
	}

}
