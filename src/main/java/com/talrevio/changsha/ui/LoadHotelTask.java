/*
 * Fetches the daily room prices for roomId into priceList in the background and then shows the
 * order form. On failure showOrderInfo is not called, because onError is empty.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.HotelManager;
import com.talrevio.changsha.utility.AppException;

  class LoadHotelTask implements TaskCallback {

    final SetHotelOrderActivity activity;
    
    LoadHotelTask(final SetHotelOrderActivity activity) {
      this.activity = activity;
    } 
    
    @Override
    public void run() throws AppException {
      activity.priceList = HotelManager.getInstance(activity.context).getRoomPrice(String.valueOf(activity.roomId));
    }

    @Override
    public void onError(AppException e) {
    }

    @Override
    public void onFinish() {
      activity.showOrderInfo();
    }
    
  }
