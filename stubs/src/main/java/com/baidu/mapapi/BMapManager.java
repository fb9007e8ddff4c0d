// Stand-in for the map SDK's BMapManager, not the real library: no engine, and no key check
// (that needs Baidu's server); the listener given to init is told of a network error when the
// manager starts without a connection.
package com.baidu.mapapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BMapManager {
	private final Context context;
	private final MKLocationManager locationManager;
	private MKGeneralListener listener;

	public BMapManager(Context context) {
		this.context = context;
		locationManager = new MKLocationManager(context);
	}

	public boolean init(String key, MKGeneralListener listener) {
		this.listener = listener;
		return true;
	}

	public boolean start() {
		NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (listener != null && (net == null || !net.isConnected()))
			listener.onGetNetworkState(2);
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
