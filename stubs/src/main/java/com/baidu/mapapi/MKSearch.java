// Stand-in for the map SDK's MKSearch, not the real library: the place search service is not
// rebuilt, so every search answers, on the main thread as the SDK does, with an empty result.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

public class MKSearch {
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		final MKSearchListener l = listener;
		if (l == null)
			return -1;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.onGetPoiResult(new MKPoiResult(), 0, 0);
			}
		});
		return 0;
	}
}
