/*
 * Receives an async image result and puts the drawable into the ImageView, inside the given
 * parent, whose tag equals the image URL. Matching by tag skips a row that was recycled for
 * another URL. A null drawable, or a view no longer found, leaves the UI unchanged.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrevio.changsha.utility.ImageLoadCallback;

/**
 * Asysnc image load listener
 * 
 */
class TuorImageLoadListener implements ImageLoadCallback {
	
	// ViewGroup reference
	private final ViewGroup parentGroup;
	
	// ListAdapter
	final TuorListAdapter adapter;

	TuorImageLoadListener(TuorListAdapter adapter, ViewGroup parentGroup){
		this.adapter = adapter;
		this.parentGroup = parentGroup;
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.utility.ImageLoadCallback#onImageLoaded(android.graphics.drawable.Drawable, java.lang.String)
	 */
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		if (imageDrawable != null) {
			ImageView imageView = (ImageView) parentGroup.findViewWithTag(imageUrl);

			if (imageView != null) {
				imageView.setImageDrawable(imageDrawable);
			}
		}
	}
	
}
