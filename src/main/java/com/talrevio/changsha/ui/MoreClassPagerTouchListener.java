package com.talrevio.changsha.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the screen's scrolling parent from taking the swipes that turn the pages of city apps.
 */
class MoreClassPagerTouchListener implements View.OnTouchListener {
	final MoreClassListActivity activity;

	MoreClassPagerTouchListener(MoreClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getParent().requestDisallowInterceptTouchEvent(true);
		return false;
	}
}
