/*
 * Cancels a hotel order in the background, run by OrderListAdapter.cancelOrder inside a
 * ProgressTask. run sends selectedOrderId to HotelManager as a string. onFinish then marks the
 * order at selectedPosition with status 9 and redraws the list, which hides that row's cancel
 * button.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.model.HotelOrder;
import com.talrevio.changsha.service.HotelManager;
import com.talrevio.changsha.utility.AppException;

class CancelOrderTask implements TaskCallback {

    CancelOrderTask(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run()
        throws AppException
    {
        HotelManager.getInstance(adapter.context).cancelOrder(String.valueOf(adapter.selectedOrderId));
    }

    @Override
    public void onError(AppException e)
    {
    }

    @Override
    public void onFinish()
    {
        ((HotelOrder)adapter.orders.get(adapter.selectedPosition)).setOrderStatus(9);
        adapter.notifyDataSetChanged();
    }

    final OrderListAdapter adapter;
}
