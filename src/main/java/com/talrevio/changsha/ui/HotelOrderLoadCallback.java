/*
 * Loads one hotel order. run fetches it from HotelManager by the activity's hotelOrderId,
 * converted to a string, and stores it in order. onFinish redraws the activity's views from it.
 * onError ignores failures.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.HotelManager;
import com.talrevio.changsha.utility.AppException;

class HotelOrderLoadCallback
  implements TaskCallback
{
  final HotelOrderDetailActivity activity;
  
  HotelOrderLoadCallback(HotelOrderDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(AppException exception)
  {
  }
  
  @Override
  public void onFinish()
  {
    this.activity.updateViews();
  }
  
  @Override
  public void run()
    throws AppException
  {
    this.activity.order = HotelManager.getInstance(this.activity.context).getOrder(String.valueOf(this.activity.hotelOrderId));
  }
}
