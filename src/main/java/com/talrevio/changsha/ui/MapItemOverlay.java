/*
 * Keeps map markers in a list for an ItemizedOverlay, with each marker image anchored at its
 * bottom centre. Every add calls populate, and the overlay then reads the markers back through
 * size and createItem. Tapping a marker gives it focus and consumes the tap.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;

class MapItemOverlay extends ItemizedOverlay {
	private ArrayList items = new ArrayList();
	private Context context;

	public MapItemOverlay(Drawable marker) {
		super(ItemizedOverlay.boundCenterBottom(marker));
	}
	
	public MapItemOverlay(Drawable marker, Context acontext) {
		super(ItemizedOverlay.boundCenterBottom(marker));
		this.context=acontext;
	}

	public void addItem(OverlayItem i) {
		items.add(i);
		// populate makes the base overlay re-read size and createItem, so each new item is picked
		// up as soon as it is added.
		this.populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapView,boolean shadow) {
		super.draw(canvas, mapView, shadow);
	}

	@Override
	public int size() {
		return items.size();
	}

	@Override
	protected boolean onTap(int i) {
		setFocus((OverlayItem) items.get(i));
		// Returning true marks the tap as handled after the tapped item gets focus.
		return true;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		return super.onTap(p, mapView);
	}

}
