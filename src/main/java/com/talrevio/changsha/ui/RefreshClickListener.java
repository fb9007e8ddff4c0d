/*
 * Click handler that calls loadData on the new-open list activity each time the view it is set on
 * is tapped.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener{
	final NewOpenListActivity activity;

	RefreshClickListener(NewOpenListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view){
		activity.loadData();
	}
}
