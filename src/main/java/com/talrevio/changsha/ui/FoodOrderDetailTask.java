package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.OrderService;
import com.talrevio.changsha.utility.AppException;

/**
 * define order detail task
 */
class FoodOrderDetailTask implements TaskCallback {
    /**
     * activity reference
     */
    final FoodOrderDetailActivity activity;

    /**
     * constructor
     *
     * @param activity activity object
     */
    FoodOrderDetailTask(FoodOrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * run task
     *
     * @throws AppException exception info
     */
    @Override
    public void run() throws AppException {
        // The order id goes as a string together with the account id.
        this.activity.order = OrderService.getInstance(this.activity.activityContext)
                .getFoodOrderDetail(activity.accountId, String.valueOf(activity.orderId));
    }

    /**
     * call back with exception
     */
    @Override
    public void onError(AppException ex) {
    }

    /**
     * call back with success
     */
    @Override
    public void onFinish() {
        // Reached only on success; an error leaves order unchanged and nothing is bound.
        this.activity.bindOrder();
    }
}
