package com.talrevio.changsha.ui;

import android.view.View;

/**
 * ResultRefreshClickListener
 */
class ResultRefreshClickListener implements View.OnClickListener {
	
	// Activity reference
	final TrafficQueryResultActivity activity;
	
	ResultRefreshClickListener(TrafficQueryResultActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Loading the next page is left to the activity; this listener keeps no state of its own.
		activity.loadData();
	}
	
}
