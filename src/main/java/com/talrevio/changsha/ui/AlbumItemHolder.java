/*
 * Holds the title, subtitle and detail text views of one list row, with a back reference to
 * PublicInfoListAdapter.
 */
package com.talrevio.changsha.ui;

import android.widget.TextView;

public class AlbumItemHolder {
	final PublicInfoListAdapter adapter;

	protected AlbumItemHolder(PublicInfoListAdapter publicInfoListAdapter) {
		adapter = publicInfoListAdapter;

	}

	TextView titleView;
	TextView subtitleView;
	TextView detailView;
}
