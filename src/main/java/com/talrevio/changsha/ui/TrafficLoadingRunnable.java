/*
 * Shows the activity's footer with a loading text and a visible progress indicator, reaching the
 * activity through its AlbumIcDetailCallback owner; only those three views change.
 */
package com.talrevio.changsha.ui;

import android.view.View;

/**
 * TrafficLoadingRunnable
 * 
 */
class TrafficLoadingRunnable implements Runnable {
	
	// Callback reference
	final AlbumIcDetailCallback owner;

	TrafficLoadingRunnable(AlbumIcDetailCallback owner){
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		owner.activity.footerView.setVisibility(View.VISIBLE);
        owner.activity.footerText.setText("数据加载中...");
        owner.activity.footerProgress.setVisibility(View.VISIBLE);
	}
	
}
