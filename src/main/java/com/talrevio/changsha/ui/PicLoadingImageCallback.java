/*
 * Image-load callback for one picture-viewer page: when a drawable arrives, it is set on the
 * ImageView at the stored position and the activity's progress layout is hidden.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.talrevio.changsha.utility.ImageLoadCallback;

class PicLoadingImageCallback implements ImageLoadCallback{
	final PicViewerActivity activity;
	private final int position;

	PicLoadingImageCallback(PicViewerActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl){

		// A null drawable changes nothing, so the progress layout stays visible.
		if (null != drawable){
			((ImageView)activity.imageViews.get(position)).setImageDrawable(drawable);
			activity.progressLayout.setVisibility(View.GONE);
		}
	}
}
