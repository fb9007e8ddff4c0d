/*
 * Applies a successful TrafficDelayLoader page: it resets the footer, appends trafficList to
 * trafficInfos and refreshes the adapter.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class LoadSuccessRunnable implements Runnable{
	final TrafficDelayLoader loader;

	LoadSuccessRunnable(TrafficDelayLoader loader){
		this.loader = loader;
	}

	@Override
	public void run(){
		loader.activity.footerView.setEnabled(true);
		loader.activity.footerTextView.setText("点击显示更多...");
		loader.activity.footerProgressBar.setVisibility(View.GONE);
		loader.activity.trafficInfos.addAll(loader.activity.trafficList);
		loader.activity.trafficAdapter.notifyDataSetChanged();

		// Footer visibility is set in a separately posted LoadFinishRunnable, which the same
		// handler runs after this one returns.
		loader.activity.uiHandler.post(new LoadFinishRunnable(this));
	}
}
