/*
 * Books the selected room in the background, then replaces the order form with
 * HotelOrderDetailActivity for the new order. run stores the id returned by HotelManager in
 * hotelOrderId, and onFinish passes it on together with the hotel's id, name, address and
 * coordinates.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.model.RoomDailyPrice;
import com.talrevio.changsha.service.HotelManager;
import com.talrevio.changsha.utility.AppException;

 class SubmitHotelOrderTask implements TaskCallback {

    final SetHotelOrderActivity activity;
    
    SubmitHotelOrderTask(final SetHotelOrderActivity activity) {
      this.activity = activity;
    }
    
    @Override
    public void run() throws AppException {
      // currentUser must already hold the user set by CheckBindTask. Both date indexes must be
      // valid for priceList.
      activity.hotelOrderId = HotelManager.getInstance(activity.context).bookHotel(
          activity.roomId, 
          activity.currentUser.getMobileNo(),
          activity.userName, 
          activity.userTel,
          ((RoomDailyPrice) activity.priceList.get(activity.dateIndexIn)).getDate(),
          ((RoomDailyPrice) activity.priceList.get(activity.dateIndexOut)).getDate(),
          activity.roomCount);
    }
    
    @Override
    public void onFinish() {
      Intent intent = new Intent(activity.context, HotelOrderDetailActivity.class);
      
      intent.putExtra("hotel_order_id", activity.hotelOrderId);
      intent.putExtra("info_id", activity.hotelId);
      intent.putExtra("info_title", activity.hotelName);
      intent.putExtra("info_address", activity.hotelAddress);
      intent.putExtra("gps_jd", activity.longitude);
      intent.putExtra("gps_wd", activity.latitude);
      intent.putExtra("flag", true);
      
      // finish() only marks the form for closing, so calling startActivity on the same object
      // still works and the detail screen takes the form's place.
      activity.finish();
      activity.startActivity(intent);
    }
    
    /**
     * Errors are ignored, so a failed booking leaves the user on the form with no message.
     */
    @Override
    public void onError(AppException e) {
    }
    
  }
