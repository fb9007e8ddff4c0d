/*
 * Puts the order list footer into its loading state, with loading text and a visible progress
 * spinner.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class OrderListLoadingRunnable implements Runnable {
	final OrderListLoadCallback loader;

	OrderListLoadingRunnable(OrderListLoadCallback loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.footerText.setText("数据加载中...");
		loader.activity.footerProgress.setVisibility(View.VISIBLE);
	}
}
