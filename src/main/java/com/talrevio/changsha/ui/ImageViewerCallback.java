/*
 * Shows a loaded image in the viewer's single ImageView. The URL is not checked, so each non-null
 * result replaces the picture, and null results are ignored.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;

import com.talrevio.changsha.utility.ImageLoadCallback;

class ImageViewerCallback
  implements ImageLoadCallback
{
  final ImageViewerActivity activity;
  
  ImageViewerCallback(ImageViewerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onImageLoaded(Drawable drawable, String imageUrl)
  {
    if (drawable != null)
      this.activity.imageView.setImageDrawable(drawable);
  }
}
