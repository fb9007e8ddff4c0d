/*
 * Shows the list footer while items remain unloaded and hides it when loadedCount equals
 * totalCount.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class ListVisibilityRunnable implements Runnable {

	final SendCompanyLocListActivity activity;

	ListVisibilityRunnable(SendCompanyLocListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The test is exact equality, so a loadedCount above totalCount keeps the footer visible.
		if (activity.loadedCount == activity.totalCount) {
			activity.footerView.setVisibility(View.GONE);
		}
		else {
			activity.footerView.setVisibility(View.VISIBLE);
		}
	}
}
