/*
 * Map overlay that keeps its own list of OverlayItems and, besides the base class's markers,
 * paints each item's title and snippet as white text up and to the left of the item's screen
 * point. addItem appends and calls populate, after which the base class reads the items back
 * through size and createItem. Three text layouts exist: detailed mode wins over compact mode, and
 * with neither set a smaller default layout is used. Tapping an item gives it focus.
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
class MapBubbleOverlay extends com.baidu.mapapi.ItemizedOverlay {
    /**
     * Backing store for the markers; its indexes are the ones the base class passes to createItem
     * and onTap.
     */
    private ArrayList items = new ArrayList();
    /**
     * Null when the one-argument constructor is used; draw then falls back to the map view's
     * context.
     */
    private Context context;
    private boolean detailedMode;
    private boolean compactMode;

    /**
     * @param marker 标注物Drawable对象
     */
    public MapBubbleOverlay(android.graphics.drawable.Drawable marker) {
        super(boundCenterBottom(marker));
    }

    /**
     * isDetail selects the largest text layout and takes precedence over isCompact.
     */
    public MapBubbleOverlay(android.graphics.drawable.Drawable defaultMarker, Context context, boolean isDetail,boolean isCompact) {
        super(boundCenterBottom(defaultMarker));
        this.context = context;
        this.detailedMode = isDetail;
        this.compactMode = isCompact;
    }

    public void addItem(OverlayItem item) {
        items.add(item);
        // Needed after every add so the base class picks up the new item count and items.
        populate();
    }

    @Override
    protected OverlayItem createItem(int i) {
        return (OverlayItem) items.get(i);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        super.draw(canvas, mapView, shadow);
        Projection projection = mapView.getProjection();
        if (context == null) {
            context = mapView.getContext();
        }

        // Walks from the last item to the first, so text for earlier items is painted over text
        // for later ones where they overlap.
        for (int index = size() - 1; index >= 0; index--) { // 遍历所有标注
            OverlayItem overLayItem = getItem(index); // 得到给定索引的item
            String title = overLayItem.getTitle();
            String distance = overLayItem.getSnippet();
            // 把经纬度变为本地坐标
            Point point = projection.toPixels(overLayItem.getPoint(), null);
            Paint paintText = new Paint();
            paintText.setColor(context.getResources().getColor(R.color.white));
            Paint distanceText = new Paint();
            distanceText.setColor(context.getResources().getColor(R.color.white));
            if(detailedMode){
                paintText.setTextSize(60F);
                distanceText.setTextSize(40F);
                
                // A title longer than 13 characters is cut to its first 12 plus "...": a
                // 14-character title is drawn as 12 characters and the ellipsis, while one of
                // exactly 13 is drawn whole.
                if(title.length()>13){
                    // Detailed layout: the 60 px title starts 360 px left of the point with its
                    // baseline 280 px above it; the 40 px snippet sits 60 px lower.
                    canvas.drawText(title.substring(0, 12)+"...", point.x - 360, point.y - 280, paintText);
                }else{
                    canvas.drawText(title, point.x-360 , point.y-280, paintText);
                }
                
                // A snippet over 20 characters keeps its first 18 characters plus "..."; the
                // compact branch below keeps 20 instead.
                if(distance.length()>20){
                    canvas.drawText(distance.substring(0, 18)+"...", point.x -360 , point.y -220, distanceText);
                }else{
                    canvas.drawText(distance, point.x - 360, point.y - 220, distanceText);
                }
            }else{
                if(compactMode){//compact mode
                    paintText.setTextSize(30F);
                    distanceText.setTextSize(25F);
                    if(title.length()>13){
                        // Compact layout: 30 px title at (x-250, y-190) and 25 px snippet 45 px
                        // lower.
                        canvas.drawText(title.substring(0, 12)+"...", point.x - 250, point.y - 190, paintText);
                    }else{
                        canvas.drawText(title, point.x-250 , point.y-190, paintText);
                    }
                    
                    if(distance.length()>20){
                        canvas.drawText(distance.substring(0, 20)+"...", point.x -250 , point.y -145, distanceText);
                    }else{
                        canvas.drawText(distance, point.x - 250, point.y - 145, distanceText);
                    }
                }else{
                    // Default layout, used when neither mode is set: 30 px title at (x-180, y-135)
                    // and 20 px snippet 25 px lower.
                    paintText.setTextSize(30F);
                    distanceText.setTextSize(20F);
                    if(title.length()>13){
                        canvas.drawText(title.substring(0, 12)+"...", point.x - 180, point.y - 135, paintText);
                    }else{
                        canvas.drawText(title, point.x-180 , point.y-135, paintText);
                    }
                    
                    if(distance.length()>20){
                        canvas.drawText(distance.substring(0, 18)+"...", point.x -180 , point.y -110, distanceText);
                    }else{
                        canvas.drawText(distance, point.x - 180, point.y - 110, distanceText);
                    }
                }
                
            }
           
        }
    }

    @Override
    protected boolean onTap(int i) {
        // Focuses the tapped item and returns true so the tap counts as handled.
        setFocus((OverlayItem) items.get(i));
        return true;
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        return super.onTap(point, mapView);
    }

    @Override
    public int size() {
        return items.size();
    }

}
