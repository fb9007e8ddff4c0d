/*
 * Places a loaded image into the tour detail activity's ImageView at the position fixed when the
 * load started. A null drawable is ignored and the view keeps its current image.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.changsha.utility.ImageLoadCallback;

class ScenicTuorDetailImageCallback implements ImageLoadCallback {
	final ScenicTuorInfoDetailActivity activity;
	private final int position;

	ScenicTuorDetailImageCallback(ScenicTuorInfoDetailActivity scenicTuorInfoDetailActivity,
			int i) {
		activity=scenicTuorInfoDetailActivity;
		position=i;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		if (drawable != null) {
			ImageView imageView = (ImageView) activity.imageViews.get(position);

			imageView.setImageDrawable(drawable);
		}
	}
}
