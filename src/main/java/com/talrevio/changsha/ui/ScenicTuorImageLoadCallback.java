/*
 * Delivers a loaded logo to the row whose ImageView carries the image URL as its tag, searching
 * the parent list for it. If no view has that tag now, or the drawable is null, nothing changes.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrevio.changsha.utility.ImageLoadCallback;

class ScenicTuorImageLoadCallback implements ImageLoadCallback {
	final ScenicTuorImageListAdapter adapter;
	private final ViewGroup parent;
	 
	ScenicTuorImageLoadCallback(ScenicTuorImageListAdapter scenicTuorImageListAdapter,
			ViewGroup vg) {
		adapter=scenicTuorImageListAdapter;
		parent=vg;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		if (drawable != null) {
			ImageView logoView = (ImageView) parent
					.findViewWithTag(imageUrl);

			if (logoView != null) {
				logoView.setImageDrawable(drawable);
			}
		}
	}
}
