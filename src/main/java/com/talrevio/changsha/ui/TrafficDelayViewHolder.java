/*
 * Holds the five TextViews of one traffic-delay row, so TrafficDelayAdapter looks them up only
 * when a row is first inflated.
 */
package com.talrevio.changsha.ui;

import android.widget.TextView;

public class TrafficDelayViewHolder{
	final TrafficDelayAdapter adapter;
	TextView typeView;
	TextView numberView;
	TextView cityView;	
	TextView statusView;	
	TextView timeView;

	protected TrafficDelayViewHolder(TrafficDelayAdapter adapter){
		this.adapter = adapter;
	}
}
