/*
 * Puts the discount footer back in a tappable state after a failed load, with a retry message and
 * the progress spinner hidden.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class DiscountListFailRunnable implements Runnable {

	final DiscountListLoadCallback callback;
	DiscountListFailRunnable(DiscountListLoadCallback callback) {
		this.callback = callback;
	}
	@Override
	public void run() {
		this.callback.activity.footerView.setEnabled(true);
		this.callback.activity.footerText.setText("加载失败，点击重试...");
		this.callback.activity.footerProgress.setVisibility(View.GONE);
	}

}
