package com.talrevio.changsha.ui;

import android.support.v4.view.bf;

/**
 * define page change listener
 */
class FoodInfoPageChangeListener implements bf {
	final FoodInfoDetailActivity activity;

	FoodInfoPageChangeListener(FoodInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {
	}

	@Override
	public void b(int state) {
	}

	/**
	 * Only this callback acts: it passes position on to the activity's onPageChanged.
	 */
	@Override
	public void a(int position) {
		this.activity.onPageChanged(position);
	}
}
