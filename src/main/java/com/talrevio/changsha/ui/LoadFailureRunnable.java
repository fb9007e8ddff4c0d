/*
 * Posted by TrafficDelayLoader when a load fails, it re-enables the footer with a tap-to-retry
 * message and hides the progress bar.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class LoadFailureRunnable implements Runnable{

	final TrafficDelayLoader loader;

	LoadFailureRunnable(TrafficDelayLoader loader){
		this.loader = loader;
	}

	@Override
	public void run(){
		loader.activity.footerView.setEnabled(true);
		loader.activity.footerTextView.setText("加载失败，点击重试...");
		loader.activity.footerProgressBar.setVisibility(View.GONE);
	}
}
