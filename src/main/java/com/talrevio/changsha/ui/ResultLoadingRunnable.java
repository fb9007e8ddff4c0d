/*
 * Posted at the start of each result query, it shows a loading text and the progress indicator,
 * and disables the more button so taps on it are ignored while loading.
 */
package com.talrevio.changsha.ui;

import android.view.View;

/**
 * ResultLoadingRunnable
 * 
 */
class ResultLoadingRunnable implements Runnable {
	
	// Result callback
	final ResultQueryCallback owner;

	ResultLoadingRunnable(ResultQueryCallback owner){
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		owner.activity.moreText.setText("数据加载中...");
        owner.activity.moreButton.setEnabled(false);
        owner.activity.moreProgress.setVisibility(View.VISIBLE);
	}
	
}
