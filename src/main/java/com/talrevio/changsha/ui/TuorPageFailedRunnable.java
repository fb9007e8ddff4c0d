/*
 * Posted on pageHandler when a page load fails, it re-enables the footer, shows a tap-to-retry
 * text and hides the progress indicator so the user can try again.
 */
package com.talrevio.changsha.ui;

import android.view.View;

/**
 * TuorPageFailedRunnable
 * 
 */
class TuorPageFailedRunnable implements Runnable {

	// Callback
	final TuorPageLoadCallback owner;

	TuorPageFailedRunnable(TuorPageLoadCallback owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		owner.activity.footerView.setEnabled(true);
		owner.activity.footerText.setText("加载失败，点击重试...");
		owner.activity.footerProgress.setVisibility(View.GONE);
	}
	
}
