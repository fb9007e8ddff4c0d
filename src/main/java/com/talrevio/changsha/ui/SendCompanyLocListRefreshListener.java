/*
 * Starts a ProgressTask on each tap, with a new SendCompanyLocListLoadCallback, to load the next
 * page of the location list.
 */
package com.talrevio.changsha.ui;

import android.view.View;

import com.talrevio.changsha.app.ProgressTask;

class SendCompanyLocListRefreshListener implements View.OnClickListener {

	final SendCompanyLocListActivity activity;

	SendCompanyLocListRefreshListener(SendCompanyLocListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The callback is tied to this listener, and its runnables reach the activity through
		// refreshListener.
		ProgressTask task = new ProgressTask(activity.container, "加载数据", "", "", false, new SendCompanyLocListLoadCallback(this));
		task.start();
	}
}
