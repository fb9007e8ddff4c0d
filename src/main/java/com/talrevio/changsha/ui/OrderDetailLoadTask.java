/*
 * Fetches one movie order in the background. run asks OrderService for the detail of
 * activity.orderId for activity.userId and stores it in activity.order. onFinish calls showOrder
 * to display it.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.OrderService;
import com.talrevio.changsha.utility.AppException;

class OrderDetailLoadTask implements TaskCallback {

    OrderDetailLoadTask(MovieOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
        throws AppException
    {
        activity.order = OrderService.getInstance(activity.appContext).getMovieOrderDetail(activity.userId, String.valueOf(activity.orderId));
    }

    @Override
    public void onError(AppException e)
    {
    }

    @Override
    public void onFinish()
    {
        activity.showOrder();
    }

    final MovieOrderDetailActivity activity;
}
