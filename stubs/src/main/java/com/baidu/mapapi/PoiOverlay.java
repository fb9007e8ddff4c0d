// Stand-in for the map SDK's PoiOverlay, not the real library: draws a dot at each place found.
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;

public class PoiOverlay extends Overlay {
	private final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
	}

	public void setData(ArrayList<MKPoiInfo> data) {
		pois.clear();
		if (data != null)
			pois.addAll(data);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		for (MKPoiInfo poi : pois) {
			Point p = mapView.getProjection().toPixels(poi.pt, null);
			canvas.drawCircle(p.x, p.y, 6, paint);
		}
	}
}
