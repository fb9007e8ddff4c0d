// Stand-in for the map SDK's MapView, not the real library: no map tiles; an ordinary View that
// draws its overlays, moves its centre when dragged and passes taps to its overlays.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	private float downX, downY, lastX, lastY;
	private boolean dragged;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MapController getController() {
		return controller;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	/**
	 * An empty body, so no zoom buttons appear, unlike the SDK's MapView, which shows its built-in
	 * zoom controls when given true.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void setDrawOverlayWhenZooming(boolean on) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : new ArrayList<Overlay>(overlays))
			overlay.draw(canvas, this, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			dragged = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(x - downX) > 8 || Math.abs(y - downY) > 8)
				dragged = true;
			if (dragged) {
				GeoPoint from = projection.fromPixels((int) lastX, (int) lastY);
				GeoPoint to = projection.fromPixels((int) x, (int) y);
				controller.setCenter(new GeoPoint(center.getLatitudeE6() + from.getLatitudeE6() - to.getLatitudeE6(),
						center.getLongitudeE6() + from.getLongitudeE6() - to.getLongitudeE6()));
				lastX = x;
				lastY = y;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragged) {
				GeoPoint p = projection.fromPixels((int) x, (int) y);
				for (int n = overlays.size() - 1; n >= 0; n--)
					if (overlays.get(n).onTap(p, this))
						break;
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
