/*
 * Feeds the home screen's looping ad gallery the same way GalleryImageAdapter does. It caches one
 * view per ad by position modulo itemCount and loads images asynchronously through
 * HomeAdImageCallback. Each getView also tells the hosting HomeActivity which indicator point to
 * select, so the context passed in must be a HomeActivity.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.ModuleBanner;
import com.talrevio.changsha.utility.AppLogger;
import com.talrevio.changsha.utility.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeAdGalleryAdapter extends BaseAdapter
{
  /**
   * This field is static, so all instances share it: building a new adapter changes the modulo
   * used by any older one. It is never below 1.
   */
  public static int itemCount;
  private AsyncImageLoader imageLoader = new AsyncImageLoader();
  private List items = new ArrayList();
  private Context context;
  private HashMap viewCache;
  private LayoutInflater inflater;
  
  public HomeAdGalleryAdapter(Context context, List items)
  {
    this.context = context;
    itemCount = items.size();
    if (itemCount == 0)
      itemCount = 1;
    this.viewCache = new HashMap(itemCount);
    this.inflater = LayoutInflater.from(context);
    this.items = items;
  }
  
  // Practically endless so the gallery can scroll in a loop
  @Override
  public int getCount()
  {
    return Integer.MAX_VALUE;
  }
  
  @Override
  public Object getItem(int position)
  {
    return Integer.valueOf(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int index, View convertView, ViewGroup parent)
  {
    View itemView = (View)this.viewCache.get(index % itemCount);
    if (itemView == null)
    {
      itemView = this.inflater.inflate(R.layout.gallery_ad_item, null);
      ImageView imageView = (ImageView)itemView.findViewById(R.id.gallery_ad_image);
      if (this.items.size() > 0)
      {
        ModuleBanner banner = (ModuleBanner)this.items.get(index % this.items.size());
        if (banner != null)
        {
          imageView.setTag(banner.getImgUrl());
          // Logs the URL only when a new view is built, not when a cached one is returned.
          AppLogger.info("entity.getImgUrl():" + banner.getImgUrl());
          Drawable drawable = this.imageLoader.loadImageAsync(banner.getImgUrl(), new HomeAdImageCallback(this, parent));
          if (drawable != null)
            imageView.setImageDrawable(drawable);
          this.viewCache.put(index % itemCount, itemView);
        }
      }
    }
    ((HomeActivity)this.context).selectPoint(index % itemCount);
    return itemView;
  }
}
