/*
 * Posted after a page loads, it appends that page to the shown list, refreshes the adapter and
 * restores the footer prompt.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class PublicInfoLoadSuccessRunnable implements Runnable {

	final PublicInfoListLoadTask task;

	PublicInfoLoadSuccessRunnable(PublicInfoListLoadTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.activity.footerView.setEnabled(true);
		task.activity.footerText.setText("点击显示更多...");
		task.activity.footerProgress.setVisibility(View.GONE);
		task.activity.infoList.addAll(task.activity.dataList);
		task.activity.adapter.notifyDataSetChanged();
		// The footer stays while fewer entries are loaded than totalCount: 20 of 45 keeps it
		// visible, and 45 of 45 hides it.
		if (task.activity.loadedCount >= task.activity.totalCount) {
			task.activity.footerView.setVisibility(View.GONE);
		} else {
			task.activity.footerView.setVisibility(View.VISIBLE);
		}
	}
	
}
