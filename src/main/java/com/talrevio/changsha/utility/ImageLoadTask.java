/*
 * Runnable executed on AsyncImageLoader's pool: it loads one URL, records the result in the
 * loader's shared cache, then posts it to the handler. Any exception is logged, and the callback
 * is then not called.
 */
package com.talrevio.changsha.utility;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.SoftReference;

/**
 * An asynchronous image loader task
 */
class ImageLoadTask implements Runnable {
	final AsyncImageLoader loader;

	private final String url;
	private final Handler handler;

	ImageLoadTask(AsyncImageLoader loader, String url,
			Handler handler) {
		super();
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Drawable d = loader.loadDrawable(url);
			// After 150 puts the whole map is emptied and the count restarts, which bounds the
			// cache. A null drawable is still stored and delivered.
			if (loader.cacheCount >= 150) {
				loader.cache.clear();
				loader.cache.entrySet();
				loader.cacheCount = 0;
			}
			loader.cache.put(url, new SoftReference<Drawable>(d));
			loader.cacheCount++;
			handler.sendMessage(handler.obtainMessage(0, d));
		} catch (Exception e) {
			LogUtil.error("AsyncImageLoader submit error", e);
		}
	}

}
