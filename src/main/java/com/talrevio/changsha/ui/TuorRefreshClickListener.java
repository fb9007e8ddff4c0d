/*
 * Handles a click by calling the activity's setupViews, the same call TuorListLoadCallback makes
 * once the full list has loaded.
 */
package com.talrevio.changsha.ui;

import android.view.View;

/**
 * TuorRefreshClickListener
 * 
 */
class TuorRefreshClickListener implements View.OnClickListener {
	
	// Result activity
	final TuorListActivity activity;

	TuorRefreshClickListener(TuorListActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		activity.setupViews();
	}
	
}
