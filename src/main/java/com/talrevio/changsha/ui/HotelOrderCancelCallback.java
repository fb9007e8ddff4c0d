/*
 * Cancels a hotel order. run asks HotelManager to cancel the activity's hotelOrderId. onFinish
 * sets the local order's status to 9 and redraws without reloading, so order must be non-null by
 * then. onError ignores failures.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.HotelManager;
import com.talrevio.changsha.utility.AppException;

class HotelOrderCancelCallback
  implements TaskCallback
{
  final HotelOrderDetailActivity activity;
  
  HotelOrderCancelCallback(HotelOrderDetailActivity activity)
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
    this.activity.order.setOrderStatus(9);
    this.activity.updateViews();
  }
  
  @Override
  public void run()
    throws AppException
  {
    HotelManager.getInstance(this.activity.context).cancelOrder(String.valueOf(this.activity.hotelOrderId));
  }
}
