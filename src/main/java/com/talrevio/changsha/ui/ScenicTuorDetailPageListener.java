/*
 * Forwards each newly selected pager index to the tour detail activity's selectPage. The scroll
 * and scroll state callbacks are left empty.
 */
package com.talrevio.changsha.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class ScenicTuorDetailPageListener implements OnPageChangeListener {
	final ScenicTuorInfoDetailActivity activity;

	ScenicTuorDetailPageListener(ScenicTuorInfoDetailActivity scenicTuorInfoDetailActivity) {
		super();
		activity=scenicTuorInfoDetailActivity;
	}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageSelected(int arg0) {
			activity.selectPage(arg0);
		}
		public void onPageScrollStateChanged(int arg0) {
		}
}
