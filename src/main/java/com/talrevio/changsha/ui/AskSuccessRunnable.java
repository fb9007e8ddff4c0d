/*
 * Applies a loaded page. It re-enables the footer, adds the page size to totalCount, appends the
 * items and redraws the list, then posts AskVisibilityRunnable.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class AskSuccessRunnable implements Runnable {
	final AskDataCallback callback;
	
	AskSuccessRunnable(AskDataCallback askDataCallback) {
		this.callback = askDataCallback;
	}

	@Override
	public void run() {
		this.callback.activity.footerView.setEnabled(true);
		this.callback.activity.footerText.setText("点击显示更多...");
		this.callback.activity.footerProgressBar.setVisibility(View.GONE);

		this.callback.activity.totalCount += this.callback.activity.items.size();

		this.callback.activity.appendItems(this.callback.activity.items);
		this.callback.activity.listAdapter.notifyDataSetChanged();
		
		// Posting instead of calling makes the footer check run as a later message on the handler,
		// after this list update.
		this.callback.activity.handler.post(new AskVisibilityRunnable(this));
	}
}
