/*
 * Holds the four TextViews of one new-open row, so NewOpenListAdapter looks them up once per
 * inflated view.
 */
package com.talrevio.changsha.ui;

import android.widget.TextView;

public class NewOpenViewHolder{
	final NewOpenListAdapter adapter;
	TextView titleView;
	TextView authorView;
	TextView timeView;
	TextView briefView;

	protected NewOpenViewHolder(NewOpenListAdapter adapter){
		this.adapter = adapter;
	}
}
