/*
 * Holds one row's views for SendCompanyLocAdapter, so getView can fill a recycled row without
 * repeating the findViewById lookups.
 */
package com.talrevio.changsha.ui;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {

	protected ViewHolder(SendCompanyLocAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	final SendCompanyLocAdapter adapter;
	RelativeLayout layout;
	TextView  titleView;
	TextView  addressView;
	TextView distanceView;
	Button sendButton;

}
