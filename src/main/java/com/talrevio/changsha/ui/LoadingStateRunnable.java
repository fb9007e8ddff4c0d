/*
 * Puts the traffic footer into its loading state, disabled with the progress bar shown, until
 * LoadSuccessRunnable or LoadFailureRunnable restores it.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class LoadingStateRunnable implements Runnable{

	final TrafficDelayLoader loader;

	LoadingStateRunnable(TrafficDelayLoader loader){
		this.loader = loader;
	}

	@Override
	public void run(){
		loader.activity.footerTextView.setText("数据加载中...");
		loader.activity.footerView.setEnabled(false);
		loader.activity.footerProgressBar.setVisibility(View.VISIBLE);
	}
}
