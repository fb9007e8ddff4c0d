package com.talrevio.changsha.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * TuorViewHolder
 * 
 */
public class TuorViewHolder {
	
	final TuorListAdapter adapter;
	
	// Logo img view
	ImageView logoView;
	
	// Star img view
	ImageView starIconView;
	
	// Title view
	TextView titleView;
	
	TextView starCountView;
	
	// Price view
	TextView priceView;
	
	// Author view
	TextView authorView;
	
	/**
	 * Holds a row's views so the adapter looks them up only once per row.
	 */
	protected TuorViewHolder(TuorListAdapter adapter){
		this.adapter = adapter;
	}
}
