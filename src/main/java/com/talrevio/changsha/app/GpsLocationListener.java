package com.talrevio.changsha.app;

import android.location.Location;
import android.location.LocationListener;

/**
 * Stores fixes of the system's GPS provider in config, by the same rules as the map SDK's fixes.
 */
class GpsLocationListener implements LocationListener {
	final BaiduLocationListener store;

	GpsLocationListener(AppService service) {
		this.store = new BaiduLocationListener(service);
	}

	@Override
	public void onLocationChanged(Location location) {
		store.onLocationChanged(location);
	}
}
