/*
 * Turns the search footer into a retry control after a failed page load: re-enabled, showing the
 * failure text, with progress hidden.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class SearchResultFailedRunnable implements Runnable {

	final SearchResultLoadCallback callback;
	
	SearchResultFailedRunnable(SearchResultLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.footerView.setEnabled(true);
		callback.activity.footerText.setText("加载失败，点击重试...");
		callback.activity.footerProgress.setVisibility(View.GONE);
	}

}
