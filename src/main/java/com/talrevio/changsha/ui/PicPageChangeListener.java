package com.talrevio.changsha.ui;

import android.support.v4.view.bf;

/**
 * Only a(int) acts, passing the index to activity.showPage; the other two callbacks are empty.
 */
class PicPageChangeListener implements bf{
	final PicViewerActivity activity;

	PicPageChangeListener(PicViewerActivity activity){
		this.activity = activity;
	}

	@Override
	public void b(int state){
	}

	@Override
	public void a(int currentItem, float currentPositionOffset, int currentPositionOffsetPixels){
	}

	@Override
	public void a(int currentItem){
		activity.showPage(currentItem);
	}
}
