/*
 * Puts the list footer into its failed state, with retry text and a hidden spinner; the footer's
 * own visibility is left unchanged.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class AmbitusLoadFailedRunnable implements Runnable {
	final AmbitusLoadTask holder;
	
	AmbitusLoadFailedRunnable(AmbitusLoadTask ambitusLoad) {
		this.holder = ambitusLoad;
	}

	@Override
	public void run() {
		this.holder.activity.footerText.setText("加载失败，点击重试...");
		this.holder.activity.footerProgress.setVisibility(View.GONE);
	}
}
