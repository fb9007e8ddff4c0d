/*
 * Posted after a failed page load, it turns the footer back into a tappable retry prompt and hides
 * its progress indicator.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class PublicInfoLoadFailRunnable implements Runnable {

	final PublicInfoListLoadTask task;

	PublicInfoLoadFailRunnable(PublicInfoListLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.footerView.setEnabled(true);
		task.activity.footerText.setText("加载失败，点击重试...");
		task.activity.footerProgress.setVisibility(View.GONE);
	}
	
}
