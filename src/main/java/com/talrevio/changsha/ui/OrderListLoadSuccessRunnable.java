/*
 * Applies a finished page load: advances the page, counts the rows, sets footer and empty-state
 * visibility, then queues the rows for display.
 */
package com.talrevio.changsha.ui;

import android.os.Looper;
import android.os.Message;
import android.view.View;

class OrderListLoadSuccessRunnable implements Runnable {
	final OrderListLoadCallback loader;

	OrderListLoadSuccessRunnable(OrderListLoadCallback loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.nextPage++;
		loader.activity.footerText.setText("点击显示更多...");
		loader.activity.footerProgress.setVisibility(View.GONE);
		loader.activity.loadedCount += loader.activity.pendingList.size();
		// The footer stays only while rows remain; with 45 orders in pages of 20 it shows after 20
		// and 40 rows and hides at 45.
		if (loader.activity.loadedCount >= loader.activity.totalCount) {
			loader.activity.footerView.setVisibility(View.GONE);
		} else {
			loader.activity.footerView.setVisibility(View.VISIBLE);
		}

		if (loader.activity.totalCount == 0) {
			loader.activity.simple_tv_no_data.setVisibility(View.VISIBLE);
		} else {
			loader.activity.simple_tv_no_data.setVisibility(View.GONE);
		}

		Looper looper = Looper.myLooper();
		OrderListHandler handler = new OrderListHandler(loader.activity, looper);
		handler.removeMessages(0);
		// The message is handled later by OrderListHandler on this thread's looper, so setItems
		// runs after this method returns.
		Message message = handler.obtainMessage(1, 1, 1,
				loader.activity.pendingList);
		handler.sendMessage(message);
	}
}
