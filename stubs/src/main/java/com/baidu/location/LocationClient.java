// Stand-in for the location SDK's LocationClient, not the real library: on start() and
// requestLocation() it reports the last known fix of Android's LocationManager (GPS, then
// network) to its listeners; with no fix it reports nothing.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		report();
	}

	public void stop() {
		started = false;
	}

	/**
	 * Never returns the SDK's other codes; 1 is the only failure this stub gives.
	 */
	public int requestLocation() {
		if (!started)
			return 1;
		report();
		return 0;
	}

	private void report() {
		BDLocation fix = lastKnownFix();
		if (fix != null)
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
				l.onReceiveLocation(fix);
	}

	/**
	 * Coordinates come straight from Android: this stub ignores the option's coorType and converts
	 * nothing, unlike the SDK.
	 */
	private BDLocation lastKnownFix() {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location gps = option.openGps ? lm.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
			if (gps != null)
				return new BDLocation(BDLocation.TypeGpsLocation, gps.getLatitude(), gps.getLongitude());
			Location net = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (net != null)
				return new BDLocation(BDLocation.TypeNetWorkLocation, net.getLatitude(), net.getLongitude());
		} catch (RuntimeException e) {
		}
		return null;
	}
}
