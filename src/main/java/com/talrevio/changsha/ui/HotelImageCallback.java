/*
 * Puts a loaded hotel image into the activity's imageViews at the index fixed when this callback
 * was created. A null drawable leaves that view unchanged, and the list must already hold that
 * index.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.changsha.utility.ImageLoadCallback;

class HotelImageCallback
  implements ImageLoadCallback
{
  final HotelInfoDetailActivity activity;
  private final int imageIndex;
  
  HotelImageCallback(HotelInfoDetailActivity activity, int imageIndex)
  {
    this.activity = activity;
    this.imageIndex = imageIndex;
  }
  
  @Override
  public void onImageLoaded(Drawable drawable, String imageUrl)
  {
    if (drawable != null)
      ((ImageView)this.activity.imageViews.get(this.imageIndex)).setImageDrawable(drawable);
  }
}
