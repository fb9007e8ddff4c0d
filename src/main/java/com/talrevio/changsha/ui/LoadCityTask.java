/*
 * Loads the landmark entries into the activity's contacts list in the background, for the city
 * whose id comes from the city_id string resource; CityPickListener later indexes these by row.
 * Completion and errors trigger nothing here.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.PositionCache;
import com.talrevio.changsha.utility.AppException;

 class LoadCityTask implements TaskCallback {
  
  final SendMeetLocActivity activity;
  
  LoadCityTask(final SendMeetLocActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() throws AppException {
    activity.contacts = 
          PositionCache.getInstance(activity.activityContext).getCoordinates(
              activity.activityContext.getResources().getString(R.string.city_id));
  }
  
  @Override
  public void onFinish() {
  }
  
  @Override
  public void onError(AppException e) {
  }
}
