/*
 * Task callback for a load-more tap. run posts the runnable that appends a page, and failure or
 * finish each post a runnable that resets the footer. Every UI step goes through the activity's
 * handler.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.utility.AppException;

class SendCompanyLocListLoadCallback implements TaskCallback {

	final SendCompanyLocListRefreshListener refreshListener;

	SendCompanyLocListLoadCallback(SendCompanyLocListRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		// If onFinish follows run, its runnable queues behind this one on the handler, so the
		// footer resets after the page is appended.
		refreshListener.activity.handler.post(new LoadingStartRunnable(this));
	}

	@Override
	public void onError(AppException e) {
		refreshListener.activity.handler.post(new SendCompanyLocLoadFailedRunnable(this));
	}

	@Override
	public void onFinish() {
		refreshListener.activity.handler.post(new LoadMoreDoneRunnable(this));
	}
}
