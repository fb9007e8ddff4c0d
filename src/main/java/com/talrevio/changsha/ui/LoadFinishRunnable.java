/*
 * Sets footer visibility after a traffic page has been appended: once loadedCount reaches
 * totalCount the footer is hidden (e.g. 20 loaded of 20); otherwise it stays visible for further
 * loads.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class LoadFinishRunnable implements Runnable{

	final LoadSuccessRunnable success;

	LoadFinishRunnable(LoadSuccessRunnable success){
		this.success = success;
	}

	@Override
	public void run(){

		final int loadedCount = success.loader.activity.loadedCount;
		final int itemOffset = success.loader.activity.totalCount;
		if (loadedCount >= itemOffset){
			success.loader.activity.footerView.setVisibility(View.GONE);
		}else{
			success.loader.activity.footerView.setVisibility(View.VISIBLE);
		}
	}
}
