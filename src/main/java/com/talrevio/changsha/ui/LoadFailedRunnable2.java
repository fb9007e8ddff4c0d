package com.talrevio.changsha.ui;

import android.view.View;

class LoadFailedRunnable2 implements Runnable {

	final SendCompanyLocListLoadCallback callback;

	LoadFailedRunnable2(SendCompanyLocListLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// Only the footer text and spinner change. List rows are left as they were.
		callback.refreshListener.activity.footerText.setText("加载失败，点击重试...");
		callback.refreshListener.activity.footerProgress.setVisibility(View.GONE);
	}
}
