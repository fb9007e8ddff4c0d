/*
 * After a failed load-more task, shows the retry prompt in the location list footer and hides its
 * progress indicator.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class SendCompanyLocLoadFailedRunnable implements Runnable {

	final SendCompanyLocListLoadCallback callback;

	SendCompanyLocLoadFailedRunnable(SendCompanyLocListLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.refreshListener.activity.footerText.setText("加载失败，点击重试...");
		callback.refreshListener.activity.footerProgress.setVisibility(View.GONE);
	}
}
