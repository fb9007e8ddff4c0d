/*
 * Tracks the device position reported by the map library. Each non-null fix is stored as
 * myLatitude and myLongitude, which SearchClickListener uses as the nearby-search center, and the
 * shared map view is animated to it.
 */
package com.talrevio.changsha.ui;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.talrevio.changsha.utility.LogUtil;

/**
 * 定位监听器，监听我的位置
 */
class LocationUpdateListener implements LocationListener {

  final SendMeetLocActivity activity;
  
  LocationUpdateListener(final SendMeetLocActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onLocationChanged(Location location) {
    LogUtil.debug("SendMeetLocActivity" + " onLocationChanged");
    // Null fixes are ignored, which keeps the previous position.
    if (location != null) {
      GeoPoint point = new GeoPoint(
          (int) (location.getLatitude() * 1e6), 
          (int) (location.getLongitude() * 1e6));
      
      activity.myLongitude = location.getLongitude();
      activity.myLatitude = location.getLatitude();
           
      SendMeetLocActivity.mapView.getController().animateTo(point);
    }
  }
}
