package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.OrderService;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

/**
 * Loads the next page of orders. All view changes are posted to the activity's handler instead of
 * being made here.
 */
class OrderListLoadCallback implements TaskCallback {
	final UserOrderListActivity activity;
	
	OrderListLoadCallback(UserOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		activity.handler.post(new OrderListLoadingRunnable(this));
		// getOrderList can write into o[0], which then becomes totalCount. The success step treats
		// that value as the total number of orders.
		int[] o = { activity.totalCount };
		// userId is set to the current user id and passed as the first argument to
		// getOrderList.
		activity.userId = UserAccountService.getInstance(activity.context)
				.getUserId();
		activity.pendingList = OrderService.getInstance(activity.context)
				.getOrderList(activity.userId,
						String.valueOf(activity.nextPage),
						String.valueOf(20), o);
		activity.totalCount = o[0];
	}

	@Override
	public void onError(AppException e) {
		activity.handler.post(new OrderListLoadFailRunnable(this));
	}

	@Override
	public void onFinish() {
		activity.handler.post(new OrderListLoadSuccessRunnable(this));
	}
}
