/*
 * Puts one loaded image into the activity's image view at the index fixed when this callback was
 * created. A null drawable leaves that view unchanged, and the index must be valid in imageViews.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.changsha.utility.ImageLoadCallback;

/**
 * Call back of image retrieving task
 */
class FoodInfoImageCallback implements ImageLoadCallback {
	final FoodInfoDetailActivity activity;
	private final int index;

	FoodInfoImageCallback(FoodInfoDetailActivity aactivity, int index) {
		this.activity = aactivity;
		this.index = index;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String s) {
		if (drawable != null) {
			((ImageView) this.activity.imageViews.get(this.index)).setImageDrawable(drawable);
		}
	}
}
