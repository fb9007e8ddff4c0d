/*
 * Hides the footer once the shown total reaches the count the service reported. With loadedCount
 * 23, a totalCount of 10+10+3 = 23 hides it, while 20 keeps it visible.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class AskVisibilityRunnable implements Runnable {
	final AskSuccessRunnable callback;
	
	AskVisibilityRunnable(AskSuccessRunnable askSuccessRunnable) {
		this.callback = askSuccessRunnable;
	}

	@Override
	public void run() {
		if (this.callback.callback.activity.totalCount >= this.callback.callback.activity.loadedCount) {
			this.callback.callback.activity.footerView.setVisibility(View.GONE);
		} else {
			this.callback.callback.activity.footerView.setVisibility(View.VISIBLE);
		}
	}
}
