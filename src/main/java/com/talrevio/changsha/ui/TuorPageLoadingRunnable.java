/*
 * Posted when a page load starts, it shows a loading text and the progress indicator, and disables
 * the footer so taps are ignored while loading.
 */
package com.talrevio.changsha.ui;

import android.view.View;

/**
 * TuorPageLoadingRunnable
 * 
 */
class TuorPageLoadingRunnable implements Runnable {
	
	// Callback reference
	final TuorPageLoadCallback owner;

	TuorPageLoadingRunnable(TuorPageLoadCallback owner){
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		owner.activity.footerText.setText("数据加载中...");
		owner.activity.footerView.setEnabled(false);
		owner.activity.footerProgress.setVisibility(View.VISIBLE);
	}
	
}
