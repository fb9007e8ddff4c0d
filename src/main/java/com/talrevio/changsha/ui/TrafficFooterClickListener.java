/*
 * Calls the traffic list activity's loadData each time the view this listener is set on is
 * clicked.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class TrafficFooterClickListener implements View.OnClickListener{
	final MyTrafficDelayInfoListActivity activity;

	TrafficFooterClickListener(MyTrafficDelayInfoListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view){
		activity.loadData();
	}
}
