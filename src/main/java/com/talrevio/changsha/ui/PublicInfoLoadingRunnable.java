/*
 * Posted when a load begins, it shows the loading text and progress indicator and disables the
 * footer against further taps.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class PublicInfoLoadingRunnable implements Runnable {

	final PublicInfoListLoadTask task;

	PublicInfoLoadingRunnable(PublicInfoListLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.footerText.setText("数据加载中...");
		task.activity.footerView.setEnabled(false);
		task.activity.footerProgress.setVisibility(View.VISIBLE);
	}
	
}
