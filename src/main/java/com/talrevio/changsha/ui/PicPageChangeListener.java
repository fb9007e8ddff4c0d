package com.talrevio.changsha.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Only onPageSelected(int) acts, passing the index to activity.showPage; the other two callbacks are empty.
 */
class PicPageChangeListener implements OnPageChangeListener{
	final PicViewerActivity activity;

	PicPageChangeListener(PicViewerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state){
	}

	@Override
	public void onPageScrolled(int currentItem, float currentPositionOffset, int currentPositionOffsetPixels){
	}

	@Override
	public void onPageSelected(int currentItem){
		activity.showPage(currentItem);
	}
}
