package com.talrevio.changsha.ui;

import android.support.v4.view.bf;

class ScenicInfoPageListener implements bf {
	final ScenicInfoDetailActivity activity;
	

	ScenicInfoPageListener(ScenicInfoDetailActivity scenicInfoDetailActivity) {
		activity=scenicInfoDetailActivity;
		
	}

	public void a(int arg0, float arg1, int arg2) {

	}

	/**
	 * Forwards its index to activity.selectPage; the other two callbacks ignore their arguments.
	 */
	public void a(int arg0) {

		activity.selectPage(arg0);

	}

	public void b(int arg0) {

	}
}
