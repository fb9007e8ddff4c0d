package com.talrevio.changsha.ui;

import android.view.View;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.OrderService;
import com.talrevio.changsha.utility.AppException;

/**
 * define order submit task
 */
class FoodOrderSubmitTask implements TaskCallback {
    /**
     * activity reference
     */
    final FoodOrderDetailActivity activity;

    /**
     * constructor
     *
     * @param activity activity object
     */
    FoodOrderSubmitTask(FoodOrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * run task
     *
     * @throws AppException exception info
     */
    @Override
    public void run() throws AppException {
        // The status name returned for this order is stored for onFinish.
        this.activity.statusName = OrderService.getInstance(this.activity.activityContext)
                .postOrderStatus(activity.accountId, String.valueOf(activity.orderId), activity.payCode, activity.sourceCode);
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
        // The command button is hidden after every successful run, even when no status name came
        // back.
        this.activity.cmdButton.setVisibility(View.GONE);
        // An empty status name keeps the current status text.
        if (!"".equals(activity.statusName)) {
            this.activity.statusView.setText(activity.statusName);
        }
    }
}
