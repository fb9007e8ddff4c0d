package com.talrevio.changsha.ui;

import android.support.v4.view.bf;

class ScenicTuorDetailPageListener implements bf {
	final ScenicTuorInfoDetailActivity activity;

	ScenicTuorDetailPageListener(ScenicTuorInfoDetailActivity scenicTuorInfoDetailActivity) {
		super();
		activity=scenicTuorInfoDetailActivity;
	}

		public void a(int arg0, float arg1, int arg2) {

		}

		/**
		 * Forwards its index to activity.selectPage; the other two callbacks do nothing.
		 */
		public void a(int arg0) {
			activity.selectPage(arg0);
		}
		public void b(int arg0) {
		}
}
