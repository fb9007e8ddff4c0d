/*
 * After a load-more task finishes, resets the footer to its "show more" prompt, hides the progress
 * indicator and refreshes the list.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class LoadMoreDoneRunnable implements Runnable {

	final SendCompanyLocListLoadCallback callback;

	LoadMoreDoneRunnable(SendCompanyLocListLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.refreshListener.activity.footerText.setText("点击显示更多...");
		callback.refreshListener.activity.footerProgress.setVisibility(View.GONE);

		// Notifying the adapter makes the list redraw the rows appended during the load.
		callback.refreshListener.activity.adapter.notifyDataSetChanged();
	}
}
