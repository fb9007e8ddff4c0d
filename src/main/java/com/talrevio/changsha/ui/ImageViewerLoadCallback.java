/*
 * Receives the result of an asynchronous image load for the image viewer. On success it shows the
 * drawable and centers it by its intrinsic size. In every case it hides the progress layout, so a
 * failed load does not leave the spinner showing.
 */
package com.talrevio.changsha.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.talrevio.changsha.utility.ImageLoadCallback;

class ImageViewerLoadCallback implements ImageLoadCallback {
    final ImageViewerActivity activity;

    ImageViewerLoadCallback(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        if (drawable != null) {
            activity.imageView.setImageDrawable(drawable);
            // Size is read back from the view's drawable after it is set; intrinsic sizes are -1
            // for drawables without a fixed size.
            activity.centerImage(activity.imageView.getDrawable().getIntrinsicWidth(), activity.imageView.getDrawable().getIntrinsicHeight());
        }

        activity.progressLayout.setVisibility(View.GONE);
    }
}
