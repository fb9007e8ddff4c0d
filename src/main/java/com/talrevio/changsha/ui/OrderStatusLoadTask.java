/*
 * Changes the status of a movie order in the background. run posts userId, orderId, orderType and
 * submitStatus to OrderService and keeps the returned name in activity.statusName. onFinish then
 * updates the detail screen, and onError does nothing.
 */
package com.talrevio.changsha.ui;

import android.view.View;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.OrderService;
import com.talrevio.changsha.utility.AppException;

class OrderStatusLoadTask implements TaskCallback {

    OrderStatusLoadTask(MovieOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
        throws AppException
    {
        activity.statusName = OrderService.getInstance(activity.appContext).postOrderStatus(activity.userId, String.valueOf(activity.orderId), activity.orderType, activity.submitStatus);
    }

    @Override
    public void onError(AppException e)
    {
    }

    @Override
    public void onFinish()
    {
        // The command button is hidden whatever the result. The status text
        // changes only when statusName is not empty.
        activity.commandButton.setVisibility(View.GONE);
        // Putting the literal first means a null statusName does not throw NullPointerException
        // here; it counts as not empty.
        if(!"".equals(activity.statusName))
            activity.statusView.setText(activity.statusName);
    }

    final MovieOrderDetailActivity activity;
}
