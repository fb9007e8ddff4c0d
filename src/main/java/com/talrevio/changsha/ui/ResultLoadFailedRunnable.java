/*
 * Posted on the activity's handler when a result query fails, it re-enables the more button, shows
 * a tap-to-retry text and hides the progress indicator so the user can retry.
 */
package com.talrevio.changsha.ui;

import android.view.View;

/**
 * ResultLoadFailedRunnable
 * 
 */
class ResultLoadFailedRunnable implements Runnable {
	
	// Callback
	final ResultQueryCallback owner;

	ResultLoadFailedRunnable(ResultQueryCallback owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		owner.activity.moreButton.setEnabled(true);
		owner.activity.moreText.setText("加载失败，点击重试...");
		owner.activity.moreProgress.setVisibility(View.GONE);
	}
	
}
