package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.HotelManager;
import com.talrevio.changsha.utility.AppException;

class HotelOrderLoadTask implements TaskCallback {

    HotelOrderLoadTask(MyHotelOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
        throws AppException
    {
        // Puts the footer into its loading state through uiHandler before the fetch.
        activity.uiHandler.post(new HotelOrderLoadingRunnable(this));
        // In/out holder: the service writes the record count back into it.
        int ai[] = {
            activity.totalCount
        };
        // Requests 10 orders for activity.pageNumber. totalCount then takes the count the service
        // wrote back, and the next load asks for the following page.
        activity.orderList = HotelManager.getInstance(activity.parentContext).getOrders(activity.pageNumber, 10, ai);
        activity.totalCount = ai[0];
        activity.pageNumber = activity.pageNumber + 1;
    }

    @Override
    public void onError(AppException e)
    {
        activity.uiHandler.post(new HotelOrderLoadFailRunnable(this));
    }

    @Override
    public void onFinish()
    {
        activity.uiHandler.post(new HotelOrderLoadSuccessRunnable(this));
    }

    final MyHotelOrderActivity activity;
}
