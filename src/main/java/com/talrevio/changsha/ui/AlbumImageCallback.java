/*
 * Takes a drawable from the async image loader and puts it into the ImageView under the parent
 * whose tag equals the loaded URL.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrevio.changsha.utility.ImageLoadCallback;

class AlbumImageCallback implements ImageLoadCallback {
	final AlbumAdapter adapter;
	private final ViewGroup parentGroup;
	AlbumImageCallback(AlbumAdapter albumAdapter, ViewGroup parent) {
		this.adapter=albumAdapter;
		this.parentGroup=parent;
	}

	@Override
	public void onImageLoaded(Drawable paramDrawable, String paramString) {
		if (paramDrawable == null) {
			return;
		}
		// A null drawable changes nothing. If no view still carries this URL because its cell was
		// reused, nothing changes either.
		ImageView imageViewByTag = ((ImageView) this.parentGroup
				.findViewWithTag(paramString));
		if (imageViewByTag != null) {
			imageViewByTag.setImageDrawable(paramDrawable);
		}

	}
}
