/*
 * Click handler that starts another order fetch on the order list activity.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class OrderListRefreshClickListener implements View.OnClickListener {
	final UserOrderListActivity activity;
	
	OrderListRefreshClickListener(UserOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.fetchOrders();
	}

}
