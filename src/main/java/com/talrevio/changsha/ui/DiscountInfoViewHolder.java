/*
 * Caches a discount row's title, shop-name and time views so getView can skip the lookups; adapter
 * holds the owning adapter.
 */
package com.talrevio.changsha.ui;

import android.widget.TextView;

/**
 * cache views, reduce inflates
 */
public class DiscountInfoViewHolder {
	TextView titleView=null;
	TextView authorView=null;
	TextView timeView=null;
	final DiscountInfoAdapter adapter;
	
	/**
	 * default construct function
	 */
	protected DiscountInfoViewHolder(DiscountInfoAdapter adapter) {
		this.adapter = adapter;
	}

}
