/*
 * Loads one hotel's details. run fetches them from HotelManager by the activity's hotelId, passed
 * as a string, and stores them in hotelInfo. onFinish relies on that field to show them. onError
 * only prints the stack trace.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.HotelManager;
import com.talrevio.changsha.utility.AppException;

class HotelInfoLoadCallback
  implements TaskCallback
{
  final HotelInfoDetailActivity activity;
  
  HotelInfoLoadCallback(HotelInfoDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(AppException exception)
  {
    exception.printStackTrace();
  }
  
  @Override
  public void onFinish()
  {
    this.activity.showHotelInfo();
  }
  
  @Override
  public void run()
    throws AppException
  {
    this.activity.hotelInfo = HotelManager.getInstance(this.activity.context).getHotelDetail(String.valueOf(this.activity.hotelId));
  }
}
