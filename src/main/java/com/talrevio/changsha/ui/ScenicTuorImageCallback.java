/*
 * Sets a loaded image on the tour activity's ImageView, found by the index given at creation. If
 * the drawable is null, the view stays as it was.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.changsha.utility.ImageLoadCallback;

class ScenicTuorImageCallback implements ImageLoadCallback {
	final ScenicTuorInfoActivity activity;
	private final int position;

	ScenicTuorImageCallback(ScenicTuorInfoActivity scenicTuorInfoActivity,
			int loadedPositon) {
		activity=scenicTuorInfoActivity;
		position=loadedPositon;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		if (drawable != null) {
			ImageView imageView = (ImageView) activity.imageViews.get(position);

			imageView.setImageDrawable(drawable);
		}
	}
}
