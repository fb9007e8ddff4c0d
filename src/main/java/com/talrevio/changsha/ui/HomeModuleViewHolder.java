/*
 * Holds one module row's child views, so HomeModuleAdapter can read them from the row's tag
 * instead of looking them up again.
 */
package com.talrevio.changsha.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class HomeModuleViewHolder
{
  TextView name;
  ImageView icon;
  ImageView hotIcon;
  ImageView newIcon;
  final HomeModuleAdapter adapter;

  protected HomeModuleViewHolder(HomeModuleAdapter adapter)
  {
    this.adapter = adapter;
  }
}
