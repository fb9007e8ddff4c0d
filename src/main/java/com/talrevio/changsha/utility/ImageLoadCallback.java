/*
 * Implemented by callers of loadImageAsync; it receives the drawable together with the URL it was
 * requested for.
 */
package com.talrevio.changsha.utility;

import android.graphics.drawable.Drawable;

/**
 * Asynchronous image loader callback
 */
public interface ImageLoadCallback {

	public abstract void onImageLoaded(Drawable drawable, String imageUrl);

}
