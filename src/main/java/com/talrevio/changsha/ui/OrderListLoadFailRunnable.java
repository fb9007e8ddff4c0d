/*
 * Shows the load-failed retry text in the order list footer and hides its progress spinner.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class OrderListLoadFailRunnable implements Runnable {
	final OrderListLoadCallback loader;

	OrderListLoadFailRunnable(OrderListLoadCallback loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.footerText.setText("加载失败，点击重试...");
		loader.activity.footerProgress.setVisibility(View.GONE);
	}
}
