/*
 * Puts a loaded image into the scenic activity's ImageView at a fixed position in imageViews. A
 * null drawable leaves that view unchanged.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.changsha.utility.ImageLoadCallback;

class ScenicInfoImageCallback implements ImageLoadCallback {
	final ScenicInfoDetailActivity activity;
	/**
	 * Index into activity.imageViews, fixed when the load was requested.
	 */
	private final int position;

	ScenicInfoImageCallback(ScenicInfoDetailActivity scenicInfoDetailActivity,
			int i) {
		activity=scenicInfoDetailActivity;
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
