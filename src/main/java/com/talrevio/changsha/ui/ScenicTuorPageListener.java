/*
 * Passes each newly selected pager index to the tour activity's selectPage. The scroll offset and
 * scroll state callbacks do nothing.
 */
package com.talrevio.changsha.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class ScenicTuorPageListener implements OnPageChangeListener {
	final ScenicTuorInfoActivity activity;

	ScenicTuorPageListener(ScenicTuorInfoActivity scenicTuorInfoActivity) {
		super();
		activity=scenicTuorInfoActivity;
	}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageSelected(int arg0) {

			activity.selectPage(arg0);

		}

		public void onPageScrollStateChanged(int arg0) {

		}
	}
