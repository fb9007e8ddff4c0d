/*
 * Reads the meeting point in the background from the values named BaiduJD (stored as longitude)
 * and BaiduWD (stored as latitude) through AppUtils.getMetaData. It then shows that point both on
 * completion and on failure.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CoordinateParser;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.AppUtils;

  class LoadCoordinatesTask implements TaskCallback {

    final SendMeetLocActivity activity;
    
    LoadCoordinatesTask(final SendMeetLocActivity activity) {
      this.activity = activity;
    }
    
    @Override
    public void run() {
      
      activity.meetLongitude = CoordinateParser.parseCoordinate(
          AppUtils.getMetaData(activity.appQuery, "BaiduJD"));
      activity.meetLatitude = CoordinateParser.parseCoordinate(
          AppUtils.getMetaData(activity.appQuery, "BaiduWD"));
      // centerCoords is replaced only when both parsed values are non-zero; a zero in either
      // leaves centerCoords as it was, while the zero stays in the meet fields.
      if (activity.meetLongitude != 0 && activity.meetLatitude != 0) {
        activity.centerCoords = new double[] {activity.meetLongitude, activity.meetLatitude};
        activity.meetLongitude = activity.centerCoords[0];
        activity.meetLatitude = activity.centerCoords[1];
      }
    }
    
    @Override
    public void onFinish() {
      activity.showMeetingPoint();
    }
    
    @Override
    public void onError(AppException e) {
      activity.showMeetingPoint();
    }
  }
