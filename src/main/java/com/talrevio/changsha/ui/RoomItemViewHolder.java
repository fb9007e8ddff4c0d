/*
 * Keeps a room row's child views, so HotelRoomAdapter can rebind the price, type, markers and
 * order button without looking them up again.
 */
package com.talrevio.changsha.ui;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RoomItemViewHolder
{
  LinearLayout wifiLayout;
  LinearLayout eatLayout;
  Button orderButton;
  TextView priceView;
  TextView timeTypeView;
  TextView roomTypeNameView;
  final HotelRoomAdapter adapter;

  protected RoomItemViewHolder(HotelRoomAdapter adapter)
  {
    this.adapter = adapter;
  }
}
