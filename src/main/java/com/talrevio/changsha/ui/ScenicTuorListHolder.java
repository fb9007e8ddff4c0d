/*
 * Holds the name text view of one tour spot row, kept as the row tag.
 */
package com.talrevio.changsha.ui;

import android.widget.TextView;

public class ScenicTuorListHolder {
	final ScenicTuorListAdapter adapter;

	protected ScenicTuorListHolder(ScenicTuorListAdapter scenicInfoListAdapter) {
		adapter=scenicInfoListAdapter;
	}
	TextView nameView;

}
