/*
 * Takes a one-time snapshot of the active network in its constructor and exposes it through
 * read-only getters, so a new instance is needed to see later changes.
 */
package com.talrevio.changsha.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {

	private int type;
	private String name;
	private boolean connected = false;
	private boolean wifi = false;
	
	public NetworkStatus(Context context) {
	    ConnectivityManager cm = (ConnectivityManager) context
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    // getActiveNetworkInfo returns null when there is no default network; that case falls to
	    // the else branch and reports TYPE_NONE with an empty name.
	    NetworkInfo networkInfo = cm.getActiveNetworkInfo();

	    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
	        // isConnectedOrConnecting is also true while a link is still being set up; connected
	        // and wifi are set only once it is fully connected, but type and name are filled in
	        // either way.
	        if (networkInfo.isConnected()) {
	            connected = true;
	            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
	                wifi = true;
	            }
	        }
	        // Any type other than Wi-Fi, such as Ethernet or Bluetooth, is reported as
	        // TYPE_MOBILE.
	        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
	            type = TYPE_WIFI;
	            name = networkInfo.getTypeName().toLowerCase();
	        } else {/*MOBILE*/
	            type = TYPE_MOBILE;
	            String extraInfo = networkInfo.getExtraInfo();
	            // The mobile name is the lowercased extra info, or an empty string when that is
	            // null.
	            name = extraInfo == null ? "" : extraInfo.toLowerCase();
	        }
	    } else {
	        type = TYPE_NONE;
	        name = "";
	        connected = false;
	        wifi = false;
	    }
	}
	
	public boolean isWifi() {
	    return wifi;
	}
	
	public boolean isConnected() {
	    return connected;
	}
	
	public int getType() {
	    return type;
	}
	
	public String getName() {
	    return name;
	}
	
	/**
	 * The other two values are ConnectivityManager's own, so getType can be compared with those
	 * constants directly; -1 marks no active network.
	 */
	public static final int TYPE_NONE = -1;
	public static final int TYPE_MOBILE = ConnectivityManager.TYPE_MOBILE;
	public static final int TYPE_WIFI = ConnectivityManager.TYPE_WIFI;
}
