// Stand-in for the map SDK's ItemizedOverlay, not the real library: draws a marker at each item
// and turns a tap on a marker into onTap(index).
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable marker;
	private final List<Item> items = new ArrayList<Item>();
	private Item focus;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.marker = defaultMarker;
	}

	protected static Drawable boundCenterBottom(Drawable d) {
		if (d != null)
			d.setBounds(-d.getIntrinsicWidth() / 2, -d.getIntrinsicHeight(), d.getIntrinsicWidth() / 2, 0);
		return d;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int n = 0; n < size(); n++)
			items.add(createItem(n));
	}

	public Item getItem(int position) {
		return items.get(position);
	}

	public void setFocus(Item item) {
		focus = item;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (marker == null || shadow)
			return;
		for (Item item : items) {
			Point p = mapView.getProjection().toPixels(item.getPoint(), null);
			canvas.save();
			canvas.translate(p.x, p.y);
			marker.draw(canvas);
			canvas.restore();
		}
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.getProjection().toPixels(point, null);
		Rect bounds = marker != null ? marker.getBounds() : new Rect(-10, -10, 10, 10);
		for (int n = items.size() - 1; n >= 0; n--) {
			Point p = mapView.getProjection().toPixels(items.get(n).getPoint(), null);
			if (bounds.contains(tap.x - p.x, tap.y - p.y))
				return onTap(n);
		}
		return false;
	}
}
