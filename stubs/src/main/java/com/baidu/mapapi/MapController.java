// Stand-in for the map SDK's MapController, not the real library: moves and zooms its MapView.
package com.baidu.mapapi;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public int setZoom(int level) {
		mapView.zoom = Math.max(3, Math.min(18, level));
		mapView.invalidate();
		return mapView.zoom;
	}
}
