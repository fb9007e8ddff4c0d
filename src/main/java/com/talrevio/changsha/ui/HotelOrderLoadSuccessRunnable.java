/*
 * Posted by HotelOrderLoadTask.onFinish. It restores the footer, copies the fetched page into
 * orderData, counts it into loadedCount, refreshes the adapter and then posts the footer
 * visibility check.
 */
package com.talrevio.changsha.ui;

import android.view.View;
import com.talrevio.changsha.model.HotelOrder;

class HotelOrderLoadSuccessRunnable implements Runnable {

    HotelOrderLoadSuccessRunnable(HotelOrderLoadTask task) {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.footerView.setEnabled(true);
        task.activity.footerTextView.setText("\u70B9\u51FB\u663E\u793A\u66F4\u591A...");
        task.activity.footerProgressBar.setVisibility(View.GONE);
        // HotelOrderLoadTask overwrites orderList with each new page, so only the latest page is
        // appended to orderData here.
        for(int i = 0; i < task.activity.orderList.size(); i++)
            task.activity.orderData.add((HotelOrder)task.activity.orderList.get(i));

        MyHotelOrderActivity myhotelorderactivity = task.activity;
        // For example, 10 orders already loaded plus a page of 10 makes loadedCount 20.
        myhotelorderactivity.loadedCount = myhotelorderactivity.loadedCount + task.activity.orderList.size();
        task.activity.hotelAdapter.notifyDataSetChanged();
        task.activity.uiHandler.post(new HotelOrderMoreVisibilityRunnable(this));
    }

    final HotelOrderLoadTask task;
}
