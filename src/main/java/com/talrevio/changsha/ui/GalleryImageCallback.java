/*
 * Finishes an asynchronous banner load. It finds the view under the gallery parent whose tag
 * equals the image URL and sets the drawable on it. Null drawables are skipped, and so are URLs
 * with no matching view.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrevio.changsha.utility.ImageLoadCallback;

class GalleryImageCallback
  implements ImageLoadCallback
{
  final GalleryImageAdapter adapter;
  private final ViewGroup parent;
  
  GalleryImageCallback(GalleryImageAdapter adapter, ViewGroup parent)
  {
    this.adapter = adapter;
    this.parent = parent;
  }
  
  @Override
  public void onImageLoaded(Drawable drawable, String imageUrl)
  {
    if (drawable != null)
    {
      ImageView imageView = (ImageView)this.parent.findViewWithTag(imageUrl);
      if (imageView != null)
        imageView.setImageDrawable(drawable);
    }
  }
}
