/*
 * On a dialog click, centres the map on the user's own position and sets the zoom level to 16.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

import com.baidu.mapapi.GeoPoint;

/**
 * alert dialog handler
 */
class FriendLocDialogClickListener implements DialogInterface.OnClickListener {

	/**
	 * activity reference
	 */
	final FriendLocActivity activity;

	/**
	 * constructor
	 */
	FriendLocDialogClickListener(FriendLocActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// GeoPoint takes microdegrees, so each degree value is multiplied by 1E6 and cast to int,
		// which drops any fraction; 28.25 becomes 28250000.
		GeoPoint p = new GeoPoint((int) (this.activity.myLatitude * 1E6),
				(int) (this.activity.myLongitude * 1E6));
		this.activity.mapController.setCenter(p);
		this.activity.mapController.setZoom(16);
	}

}
