// Stand-in for the map SDK's Projection, not the real library: a plain linear projection around
// the map view's centre, 256 px for 360 degrees at zoom 0, doubling with each zoom level.
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double pixelsPerE6() {
		return 256.0 * Math.pow(2, mapView.zoom) / 360e6;
	}

	public Point toPixels(GeoPoint point, Point out) {
		if (out == null)
			out = new Point();
		GeoPoint c = mapView.getMapCenter();
		double s = pixelsPerE6();
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (point.getLongitudeE6() - c.getLongitudeE6()) * s);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - (point.getLatitudeE6() - c.getLatitudeE6()) * s);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint c = mapView.getMapCenter();
		double s = pixelsPerE6();
		return new GeoPoint((int) Math.round(c.getLatitudeE6() - (y - mapView.getHeight() / 2.0) / s),
				(int) Math.round(c.getLongitudeE6() + (x - mapView.getWidth() / 2.0) / s));
	}
}
