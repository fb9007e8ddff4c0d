/*
 * Puts the new-open footer into its loading state until AppendSuccessRunnable or
 * AppendFailureRunnable re-enable it; a disabled footer ignores taps meanwhile.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class AppendingStateRunnable implements Runnable{

	final NewOpenPageLoader loader;

	AppendingStateRunnable(NewOpenPageLoader loader){
		this.loader = loader;
	}

	@Override
	public void run(){

		loader.activity.footerTextView.setText("数据加载中...");
		loader.activity.footerView.setEnabled(false);
		loader.activity.footerProgressBar.setVisibility(View.VISIBLE);
	}
}
