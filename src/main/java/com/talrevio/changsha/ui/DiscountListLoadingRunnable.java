/*
 * Marks the discount footer as loading: shows the spinner and a loading message, and disables the
 * footer so repeated taps don't start another load.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class DiscountListLoadingRunnable implements Runnable {

	final DiscountListLoadCallback callback;
	DiscountListLoadingRunnable(DiscountListLoadCallback callback) {
		this.callback = callback;
	}
	@Override
	public void run() {
		this.callback.activity.footerText.setText("数据加载中...");
		this.callback.activity.footerView.setEnabled(false);
		this.callback.activity.footerProgress.setVisibility(View.VISIBLE);
	}

}
