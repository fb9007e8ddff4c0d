/*
 * Restores the footer after a page loads and keeps it visible only while total is below a non-zero
 * page. With total 20 and page 35 it shows; with total 35 it hides.
 */
package com.talrevio.changsha.ui;

import android.view.View;

/**
 * TuorPageLoadedRunnable
 * 
 */
class TuorPageLoadedRunnable implements Runnable {
	
	// Result callback
	final TuorPageLoadCallback owner;

	TuorPageLoadedRunnable(TuorPageLoadCallback owner){
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		owner.activity.footerView.setEnabled(true);
		owner.activity.footerText.setText("点击显示更多...");
		owner.activity.footerProgress.setVisibility(View.GONE);

		if (owner.activity.total < owner.activity.page && owner.activity.page != 0) {
			owner.activity.footerView.setVisibility(View.VISIBLE);
		} else {
			owner.activity.footerView.setVisibility(View.GONE);
		}
	}
	
}
