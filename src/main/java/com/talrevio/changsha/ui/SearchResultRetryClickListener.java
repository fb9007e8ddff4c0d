/*
 * Calls the activity's loadData on each tap to request another page of results.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class SearchResultRetryClickListener implements View.OnClickListener {

	final SearchResultActivity activity;
	
	SearchResultRetryClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}
}
