/*
 * Caches a reminder row's name text, state text and checkbox, so DiscountRemindClassAdapter looks
 * them up only when a row has no holder yet.
 */
package com.talrevio.changsha.ui;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * cache view fields, for optimization
 */
public class DiscountRemindClassViewHolder {
	TextView nameView = null;
	TextView stateView = null;
	CheckBox checkBox = null;

	final DiscountRemindClassAdapter adapter;

	/**
	 * default construct function
	 */
	protected DiscountRemindClassViewHolder(
			DiscountRemindClassAdapter discountRemindClassAdapter) {
		this.adapter = discountRemindClassAdapter;
	}
}
