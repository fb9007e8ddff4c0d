/*
 * Delivers a downloaded logo to the list row that asked for it by searching the parent view for
 * the ImageView whose tag equals the image URL.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrevio.changsha.utility.ImageLoadCallback;

class InfoListImageCallback implements ImageLoadCallback {
    final InfoListAdapter adapter;
    private final ViewGroup parent;

    InfoListImageCallback(InfoListAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        this.parent = parent;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        if(drawable != null) {
            // If no row still carries this URL, for example after recycling, nothing is updated;
            // findViewWithTag returns only the first match.
            ImageView imageView = (ImageView)this.parent.findViewWithTag(url);
            if(imageView != null) {
                imageView.setImageDrawable(drawable);
            }
        }

    }
}
