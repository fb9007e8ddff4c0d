/*
 * Shows the footer's show-more button while pageOffset is below loadedCount and hides it once they
 * meet: with 40 shown of 45 it stays, and after 5 more arrive it goes.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class CommentListMoreVisibilityRunnable implements Runnable {

	final CommentListSuccessRunnable task;
	CommentListMoreVisibilityRunnable(CommentListSuccessRunnable task){
		this.task = task;
	}
	@Override
	public void run() {
		if (this.task.callback.task.pageOffset >= this.task.callback.task.loadedCount) {
			// hide 'show more' button
			this.task.callback.task.footerView.setVisibility(View.GONE);
		}
		else {
			// show 'show more' button
			this.task.callback.task.footerView.setVisibility(View.VISIBLE);
		}
	}

}
