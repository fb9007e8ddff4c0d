/*
 * Carries a loaded drawable from the pool thread back to the callback. ImageLoadTask sends a
 * message whose obj is the drawable, and handleMessage passes it on with the URL captured here.
 */
package com.talrevio.changsha.utility;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * An asynchronous image handler
 *
 */
class ImageLoadHandler extends Handler {
    final AsyncImageLoader loader;

    private final ImageLoadCallback callback;
    private final String imageUrl;

    ImageLoadHandler(AsyncImageLoader loader, ImageLoadCallback callback, String imageUrl) {
        // The no-argument Handler constructor binds to the looper of the constructing thread, so
        // loadImageAsync must run on a looper thread for the callback to run there.
        super();
        this.loader = loader;
        this.callback = callback;
        this.imageUrl = imageUrl;
    }

    @Override
    public void handleMessage(Message message) {
        this.callback.onImageLoaded((Drawable) message.obj, imageUrl);
    }
}
