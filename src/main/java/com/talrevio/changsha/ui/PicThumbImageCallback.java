/*
 * Sets a loaded drawable on the picture viewer's ImageView at the stored position; unlike
 * PicLoadingImageCallback, it leaves the progress layout alone.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.changsha.utility.ImageLoadCallback;

class PicThumbImageCallback implements ImageLoadCallback{
	final PicViewerActivity activity;
	private final int position;

	PicThumbImageCallback(PicViewerActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl){

		// A null drawable leaves the view unchanged.
		if (null != drawable){
			((ImageView)activity.imageViews.get(position)).setImageDrawable(drawable);

		}
	}
}
