/*
 * Loads drawables off the calling thread and keeps recent results in a map of soft references.
 * loadImageAsync returns a cached drawable at once while its soft reference still holds one.
 * Otherwise it submits an ImageLoadTask to a five-thread pool and returns null; the task then
 * calls loadDrawable, stores the result in cache and passes it through an ImageLoadHandler to the
 * callback. loadDrawable tries AppUtils.loadBitmap before it opens the URL.
 */
package com.talrevio.changsha.utility;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An asynchronous image loader
 *
 */
public class AsyncImageLoader {
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Keyed by URL with SoftReference values. ImageLoadTask writes it from pool threads and
     * loadImageAsync reads it; cacheCount counts the puts so the task can clear the map at 150.
     */
    Map cache = new HashMap();
    int cacheCount = 0;

    protected Drawable loadDrawable(String src) {
        Drawable result;
        try {
        	LogUtil.debug("loadImageFormUrl:"+src);
            // A non-null bitmap from AppUtils skips the network. Otherwise the stream is decoded,
            // and a resulting drawable is handed to AppUtils.cacheDrawable.
            Bitmap bitmap = AppUtils.loadBitmap(src);
            if (bitmap!=null) {
               result = new BitmapDrawable(bitmap);
            } else {
               InputStream inputStream = new URL(src).openStream();
               Drawable d;
               try {
                   d = Drawable.createFromStream(inputStream, "src");
               } finally {
                   try {
                       inputStream.close();
                   } catch (Exception ignored) {
                   }
               }
               result = d;
               if(d != null) {
            	   // cache image
            	   AppUtils.cacheDrawable(src, d);
               }
            }
        } catch (Exception e) {
        	// Failures are logged at debug level and are not passed on to the task.
        	LogUtil.debug("loadImageFormUrl failed:"+src+" "+e);
        	result = Drawable.createFromStream(null, "src");
        }
        return result;
    }
    
    public Drawable loadImageAsync(final String imageUrl, final ImageLoadCallback callback) {
        if(this.cache.containsKey(imageUrl)) {
                SoftReference softReference = (SoftReference) cache.get(imageUrl);
                // An entry whose referent was reclaimed falls through and is loaded again.
                if(softReference.get() != null)
                        return (Drawable) softReference.get();
        }
        ImageLoadHandler handler = new ImageLoadHandler(this, callback, imageUrl);
        ImageLoadTask task = new ImageLoadTask(this, imageUrl, handler);
        executor.submit(task);
        // Null means the drawable will arrive later through the callback.
        return null;
    }
}
