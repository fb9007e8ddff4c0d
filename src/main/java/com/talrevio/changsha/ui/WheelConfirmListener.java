/*
 * Recenters the map at zoom 16 on selectedDistrict when the wheel picker is confirmed, converting
 * its stored degrees to truncated microdegrees, e.g. 112.9 becomes 112900000. With no district
 * selected it changes nothing. Unlike CityPickListener, it does not check the entry's parent id.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

import com.baidu.mapapi.GeoPoint;
import com.talrevio.changsha.utility.LogUtil;

class WheelConfirmListener implements DialogInterface.OnClickListener {
  
  final ShowPosWheelTask parent;

  WheelConfirmListener(final ShowPosWheelTask parent) {
    this.parent = parent;
  }
  
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    if (parent.activity.selectedDistrict != null) {        
      GeoPoint point = new GeoPoint(
          (int) (parent.activity.selectedDistrict.getGpsWd() * 1e6), 
          (int) (parent.activity.selectedDistrict.getGpsJd() * 1e6));
      
      LogUtil.debug("centerPoint jd:" + String.valueOf(point.getLongitudeE6()));
      LogUtil.debug("centerPoint wd:" + String.valueOf(point.getLatitudeE6()));
      parent.activity.mapController.setCenter(point);
      parent.activity.mapController.setZoom(16);
    }   
  }
}
