/*
 * Image callback bound to one slot of the movie detail activity's imageViews. When a drawable
 * arrives it goes into the ImageView at the stored position, and a null drawable leaves that view
 * unchanged.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.changsha.utility.ImageLoadCallback;

class InfoImageLoadCallback
    implements ImageLoadCallback
{

    InfoImageLoadCallback(MovieInfoDetailActivity activity, int i)
    {
        this.activity = activity;
        position = i;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String s)
    {
        if(drawable != null)
            ((ImageView)activity.imageViews.get(position)).setImageDrawable(drawable);
    }

    final MovieInfoDetailActivity activity;
    private final int position;
}
