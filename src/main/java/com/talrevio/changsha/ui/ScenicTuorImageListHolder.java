/*
 * Holds the logo image view and title text view of one row, stored as the row tag by
 * ScenicTuorImageListAdapter.
 */
package com.talrevio.changsha.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class ScenicTuorImageListHolder {
	final ScenicTuorImageListAdapter adapter;
	
	protected ScenicTuorImageListHolder(ScenicTuorImageListAdapter scenicTuorListAdapter) {
		adapter=scenicTuorListAdapter;
	}
	ImageView logoView;
	TextView titleView;
}
