/*
 * Feeds a looping banner gallery. getCount reports a huge size, and getView maps each position
 * onto a banner by taking it modulo the list size, inflating one view per banner and caching it.
 * Images load through AsyncImageLoader. Each ImageView is tagged with its URL so
 * GalleryImageCallback can find it later under the parent.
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
import com.talrevio.changsha.utility.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryImageAdapter extends BaseAdapter
{
  private AsyncImageLoader loader = new AsyncImageLoader();
  private List items = new ArrayList();
  private Context context;
  private int imageCount;
  private HashMap viewCache;
  private LayoutInflater inflater;
  
  public GalleryImageAdapter(Context context, List items)
  {
    this.context = context;
    // imageCount is at least 1, so the modulo in getView never divides by zero, even for an empty
    // list.
    this.imageCount = items.size();
    if (this.imageCount == 0)
      this.imageCount = 1;
    this.viewCache = new HashMap(this.imageCount);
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
    // Views are cached by position modulo imageCount, so with 4 banners the positions 0, 4 and
    // 1000 all return the same view. convertView is never used.
    View itemView = (View)this.viewCache.get(index % this.imageCount);
    if (itemView == null)
    {
      itemView = this.inflater.inflate(R.layout.gallery_item, null);
      ImageView imageView = (ImageView)itemView.findViewById(R.id.gallery_item_img);
      if (this.items.size() > 0)
      {
        ModuleBanner banner = (ModuleBanner)this.items.get(index % this.items.size());
        if (banner != null)
        {
          imageView.setTag(banner.getImgUrl());
          Drawable drawable = this.loader.loadImageAsync(banner.getImgUrl(), new GalleryImageCallback(this, parent));
          if (drawable != null)
            imageView.setImageDrawable(drawable);
          // Only views that have a banner are cached. With an empty list, a fresh view without an
          // image is inflated on every call.
          this.viewCache.put(index % this.imageCount, itemView);
        }
      }
    }
    return itemView;
  }
}
