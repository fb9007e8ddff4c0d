/*
 * Handler on a given looper that passes a non-empty order list to the activity.
 */
package com.talrevio.changsha.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

class OrderListHandler extends Handler {
	final UserOrderListActivity activity;

	public OrderListHandler(UserOrderListActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what 1 is handled; an empty list or any other what leaves the activity's items
		// untouched.
		if (msg.what == 1) {
			if (((List<?>) msg.obj).size() > 0) {
				activity.setItems((List) msg.obj);
			}
		}
	}
}
