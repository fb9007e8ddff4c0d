/*
 * Puts the search footer into its loading state and disables it, so taps on it are ignored while a
 * page loads.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class SearchResultLoadingRunnable implements Runnable {

	final SearchResultLoadCallback callback;
	
	SearchResultLoadingRunnable(SearchResultLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.footerText.setText("数据加载中...");
		callback.activity.footerView.setEnabled(false);
		callback.activity.footerProgress.setVisibility(View.VISIBLE);
	}

}
