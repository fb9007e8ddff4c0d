/*
 * Sends a chosen location, given as coordinates plus a name and an address, through
 * NotificationHelper in the background. The values are fixed when the task is constructed, so each
 * send needs a new task instance. Neither completion nor errors produce any feedback here.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.NotificationHelper;
import com.talrevio.changsha.utility.AppException;

 class SendLocationTask implements TaskCallback {

  final SendMeetLocActivity activity;
  private final double latitude;
  private final double longitude;
  private final String name;
  private final String address;
  
  SendLocationTask(final SendMeetLocActivity activity, 
      final double latitude, final double longitude, final String name, final String address) {
    this.activity = activity;
    this.latitude = latitude;
    this.longitude= longitude;
    this.name = name;
    this.address = address;
  }
  
  @Override
  public void run() throws AppException {
    NotificationHelper.getInstance(activity.dialogContext).sendLocation(latitude, longitude, name, address);
  }

  @Override
  public void onError(AppException e) {
  }

  @Override
  public void onFinish() {

  }
  
}
