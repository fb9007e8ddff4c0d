/*
 * Handles a pick from the landmark list. It records the chosen entry's position id as
 * pendingIndex, moves the adapter's selected position to that row and invalidates the list, and
 * stores the entry as selectedDistrict. The map is recentered at zoom 16 only for entries whose
 * parent id is positive, so top-level entries change the selection without moving the map.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

import com.baidu.mapapi.GeoPoint;
import com.talrevio.changsha.model.PositionInfo;
import com.talrevio.changsha.utility.LogUtil;

  class CityPickListener implements DialogInterface.OnClickListener {
    final SendMeetLocActivity activity;
    
    CityPickListener(final SendMeetLocActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
      activity.pendingIndex = ((PositionInfo) activity.contacts.get(i)).getPosId();
      
      activity.contactAdapter.setSelectedPosition(i);
      activity.contactAdapter.notifyDataSetInvalidated();
      
      activity.selectedDistrict = (PositionInfo) activity.contacts.get(i);
      if (activity.selectedDistrict != null && activity.selectedDistrict.getParentPosId() > 0) {        
        // Stored degrees are scaled to microdegrees and truncated, e.g. 28.2 becomes 28200000;
        // GpsWd goes in as latitude.
        GeoPoint point = new GeoPoint(
            (int) (activity.selectedDistrict.getGpsWd() * 1e6), 
            (int) (activity.selectedDistrict.getGpsJd() * 1e6));
        
        LogUtil.debug("centerPoint jd:" + String.valueOf(point.getLongitudeE6()));
        LogUtil.debug("centerPoint wd:" + String.valueOf(point.getLatitudeE6()));
        activity.mapController.setCenter(point);
        activity.mapController.setZoom(16);
      }
    }
  }
