// Stand-in for the map SDK's MKLocationManager, not the real library: a new listener is told
// the last known fix of Android's LocationManager (GPS, then network), if there is one.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {
	private final Context context;
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();

	MKLocationManager(Context context) {
		this.context = context;
	}

	public void requestLocationUpdates(LocationListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
		Location fix = lastKnownFix();
		if (fix != null)
			listener.onLocationChanged(fix);
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
	}

	private Location lastKnownFix() {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			return fix != null ? fix : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
