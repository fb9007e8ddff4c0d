/*
 * Puts the footer into its loading state, then appends the next page through the activity reached
 * via the callback's refresh listener.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class LoadingStartRunnable implements Runnable {

	final SendCompanyLocListLoadCallback callback;

	LoadingStartRunnable(SendCompanyLocListLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.refreshListener.activity.footerText.setText("数据加载中...");
		callback.refreshListener.activity.footerProgress.setVisibility(View.VISIBLE);
		// appendPage runs inside this posted runnable, after the footer already shows loading.
		callback.refreshListener.activity.appendPage();
	}
}
