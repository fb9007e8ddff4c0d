/*
 * Binds a list of ModuleItem objects to rows that show a name and an icon, and uses each item's id
 * as its item id. Rows are recycled through convertView, with a HomeModuleViewHolder kept in the
 * view's tag, so findViewById runs only once per inflated row.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.ModuleItem;

import java.util.ArrayList;
import java.util.List;

public class HomeModuleAdapter extends BaseAdapter
{
  private List items = new ArrayList();
  private Context context;
  private LayoutInflater inflater;
  private String titleText;
  private String subtitleText;
  
  public HomeModuleAdapter(Context context, List items, String titleText, String subtitleText)
  {
    this.context = context;
    this.items = items;
    this.inflater = LayoutInflater.from(context);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return ((ModuleItem)this.items.get(position)).getId();
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ModuleItem moduleItem = (ModuleItem)this.items.get(position);
    // A convertView is reused only if its id is home_module_item. Any other view, or none, is
    // replaced by a new inflation, which uses parent for its layout params without being added to
    // it.
    if ((convertView == null) || (convertView.getId() != R.id.home_module_item))
      convertView = this.inflater.inflate(R.layout.home_module_item, parent, false);
    // A freshly inflated row has no tag yet, so the holder is built once here and found through
    // getTag when the row is reused.
    HomeModuleViewHolder holder = (HomeModuleViewHolder)convertView.getTag();
    if (holder == null)
    {
      holder = new HomeModuleViewHolder(this);
      holder.name = (TextView)convertView.findViewById(R.id.home_module_item_name);
      holder.icon = (ImageView)convertView.findViewById(R.id.home_module_item_icon);
      holder.hotIcon = (ImageView)convertView.findViewById(R.id.home_module_item_hot_ic);
      holder.newIcon = (ImageView)convertView.findViewById(R.id.home_module_item_new_ic);
      convertView.setTag(holder);
    }
    if (moduleItem != null)
    {
      holder.name.setText(moduleItem.getName());
      // The icon comes from a resource id on the item, not from a URL.
      holder.icon.setImageDrawable(this.context.getResources().getDrawable(moduleItem.getIconResId()));
    }
    return convertView;
  }
}
