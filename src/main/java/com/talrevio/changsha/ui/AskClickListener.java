/*
 * Click listener that calls the activity's fetchData on any click.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class AskClickListener implements View.OnClickListener {
	final AskActivity activity;
	
	AskClickListener(AskActivity askActivity) {
		this.activity = askActivity;
	}

	@Override
	public void onClick(View v) {
		activity.fetchData();
	}
}
