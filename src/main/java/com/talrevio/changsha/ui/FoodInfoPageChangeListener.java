/*
 * Passes each newly selected ViewPager page position to the activity's onPageChanged and ignores
 * all scroll and scroll-state events.
 */
package com.talrevio.changsha.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * define page change listener
 */
class FoodInfoPageChangeListener implements OnPageChangeListener {
	final FoodInfoDetailActivity activity;

	FoodInfoPageChangeListener(FoodInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		this.activity.onPageChanged(position);
	}
}
