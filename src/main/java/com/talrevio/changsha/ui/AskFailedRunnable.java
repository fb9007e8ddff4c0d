/*
 * Restores the footer after a failed page load: it re-enables the footer, shows the retry text and
 * hides the spinner.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class AskFailedRunnable implements Runnable {
	final AskDataCallback callback;
	
	AskFailedRunnable(AskDataCallback askDataCallback) {
		this.callback = askDataCallback;
	}

	@Override
	public void run() {
		this.callback.activity.footerView.setEnabled(true);
		this.callback.activity.footerText.setText("加载失败，点击重试...");
		this.callback.activity.footerProgressBar.setVisibility(View.GONE);
	}
}
