package com.talrevio.changsha.ui;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * TrafficResultViewHolder
 * 
 */
public class TrafficResultViewHolder {
	
	/**
	 * Holds a row's views so the adapter looks them up once per inflated row.
	 */
	final TrafficResultAdapter adapter;
	
	// Train's number field
	TextView numberView;
	
	/**
	 * Origin and terminal city on one line.
	 */
	TextView cityView;
	
	TextView stopView;
	
	// Traffic's start time
	TextView beginTimeView;
	
	// Traffic's end time
	TextView endTimeView;
	
	// Traffic's arrive time
	TextView arriveTimeView;
	
	/**
	 * Arrival time repeated in the delay section.
	 */
	TextView delayArriveTimeView;
	
	// Traffic delay result
	TextView stateView;
	
	/**
	 * Visible only for delayed rows.
	 */
	LinearLayout delayArriveLayout;
	
	// SMS button
	Button smsButton;

	protected TrafficResultViewHolder(TrafficResultAdapter adapter){
		this.adapter = adapter;
	}
}
