package com.talrevio.changsha.ui;

import android.widget.TextView;

/**
 * Caches one search-result row's three text views, so SearchResultAdapter looks them up only once
 * per row.
 */
public class SearchResultViewHolder {

	protected SearchResultViewHolder(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	final SearchResultAdapter adapter;

	TextView moduleNameView;

	TextView titleView;

	TextView addressView;
}
