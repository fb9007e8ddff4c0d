/*
 * Map overlay that keeps its own OverlayItems and, on top of the base markers, draws each item's
 * title in white on a colored strip just below the item's screen point. addItem appends and calls
 * populate so the base class re-reads the list through size and createItem; tapping an item
 * focuses it.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;
import com.talrevio.changsha.R;

import java.util.ArrayList;

/**
 * 此类用于管理并显示所有的标注物，
 */
class TitleOverlay extends com.baidu.mapapi.ItemizedOverlay {
    private ArrayList items = new ArrayList();
    /**
     * Null with the one-argument constructor; draw then takes the map view's context.
     */
    private Context context;

    /**
     * @param marker 标注物Drawable对象
     */
    public TitleOverlay(android.graphics.drawable.Drawable marker) {
        super(boundCenterBottom(marker));
    }

    /**
     * @param defaultMarker 标注物Drawable对象
     * @param context 用于读取颜色资源
     */
    public TitleOverlay(android.graphics.drawable.Drawable defaultMarker, Context context) {
        super(boundCenterBottom(defaultMarker));
        this.context = context;
    }

    /**
     * 向【图层管理对象】添加一个标注对象
     * 
     * @param item 标注对象
     */
    public void addItem(OverlayItem item) {
        items.add(item);
        populate();
    }

    @Override
    protected OverlayItem createItem(int i) {
        return (OverlayItem) items.get(i);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        super.draw(canvas, mapView, shadow);
        // 获得地图投影，用于坐标转换
        Projection projection = mapView.getProjection();
        if (context == null) {
            context = mapView.getContext();
        }

        // Walks from the last item to the first, so earlier items' labels end up on top where they
        // overlap.
        for (int index = size() - 1; index >= 0; index--) { // 遍历所有标注
            OverlayItem overLayItem = getItem(index); // 得到给定索引的item
            String title = overLayItem.getTitle();

            // 把经纬度变为本地坐标
            Point point = projection.toPixels(overLayItem.getPoint(), null);
            Paint paintText = new Paint();
            paintText.setColor(context.getResources().getColor(R.color.white));
            paintText.setTextSize(18F);

            Paint paintRect = new Paint();
            paintRect.setColor(context.getResources().getColor(R.color.common_modle_name));
            // The strip is 100 px wide, centered on the point and running from 5 to 30 px below
            // it; a point at (200, 300) gets a strip from (150, 305) to (250, 330).
            canvas.drawRect(point.x - 50, point.y + 5, point.x + 50, point.y + 30, paintRect);
            // Text starts 5 px in from the strip's left edge, with its baseline 25 px below the
            // point, 5 px above the strip's bottom.
            canvas.drawText(title, point.x - 45, point.y + 25, paintText); // 绘制文本
        }
    }

    /**
     * 处理点击事件
     */
    @Override
    protected boolean onTap(int i) {
        setFocus((OverlayItem) items.get(i));
        // Returning true marks the tap as handled.
        return true;
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        return super.onTap(point, mapView);
    }

    /**
     * 返回全部标注对象的数量。
     */
    @Override
    public int size() {
        return items.size();
    }

}
