/*
 * Sets a loaded poster drawable on the detail activity's ImageView at the position given at
 * construction; a null drawable leaves that view as it was.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.changsha.utility.ImageLoadCallback;

class PosterImageCallback implements ImageLoadCallback{
	final NewOpenDetailActivity activity;
	/**
	 * Index into activity.imageViews, fixed when the callback is created, so a late result still
	 * reaches its own view.
	 */
	private final int position;

	PosterImageCallback(NewOpenDetailActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl){

		if (null != drawable){
			((ImageView)activity.imageViews.get(position)).setImageDrawable(drawable);
		}
	}
}
