/*
 * Image-load callback bound to one slot of the detail screen's imageViews list. A loaded drawable
 * is set on the ImageView at the stored position, and a null result leaves that slot unchanged.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.changsha.utility.ImageLoadCallback;

class InfoDetailImageCallback implements ImageLoadCallback {
    final InfoDetailActivity activity;
    /**
     * Index into activity.imageViews, fixed at construction; it must still be valid when the load
     * completes.
     */
    private final int position;

    InfoDetailImageCallback(InfoDetailActivity activity, int i) {
        this.activity = activity;
        position = i;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        if(drawable != null) {
            ((ImageView)activity.imageViews.get(position)).setImageDrawable(drawable);
        }

    }
}
