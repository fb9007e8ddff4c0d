/*
 * Shows the list footer in its loading state, with loading text and a visible spinner, and makes
 * the footer visible even if an earlier load hid it.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class AmbitusLoadingRunnable implements Runnable {
	final AmbitusLoadTask holder;
	
	AmbitusLoadingRunnable(AmbitusLoadTask ambitusLoad) {
		this.holder = ambitusLoad;
	}

	@Override
	public void run() {
		this.holder.activity.footerView.setVisibility(View.VISIBLE);
		this.holder.activity.footerText.setText("数据加载中...");
		this.holder.activity.footerProgress.setVisibility(View.VISIBLE);
	}
}
