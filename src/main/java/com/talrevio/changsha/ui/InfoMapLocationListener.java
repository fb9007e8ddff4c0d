/*
 * Map location listener that, for each non-null fix, stores the longitude and latitude on
 * InfoMapActivity and animates the shared static map view to that point. Null locations are
 * ignored, so the stored position and the map stay on the last fix.
 */
package com.talrevio.changsha.ui;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.talrevio.changsha.utility.LogUtil;

class InfoMapLocationListener implements LocationListener {
    final InfoMapActivity activity;

    InfoMapLocationListener(InfoMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        LogUtil.debug("InfoMapActivity onLocationChanged");
        if(location != null) {
            // GeoPoint takes integer microdegrees, latitude first. For example, 28.194 becomes
            // 28194000, and the cast drops any digits past the sixth decimal.
            GeoPoint p = new GeoPoint((int)(location.getLatitude() * 1000000.0D), (int)(location.getLongitude() * 1000000.0D));
            activity.myLongitude = location.getLongitude();
            activity.myLatitude = location.getLatitude();
            InfoMapActivity.mapView.getController().animateTo(p);
        }

    }
}
