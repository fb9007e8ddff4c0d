/*
 * Lists a hotel's rooms. Each row shows a price, the room type, a fixed time label, optional meal
 * and wifi markers, and an order button. Rows are recycled through convertView with a
 * RoomItemViewHolder in the tag. Each bind attaches a fresh RoomOrderClickListener that opens the
 * booking screen for that row's room, passing the hotel's details.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.HotelInfo;
import com.talrevio.changsha.model.RoomItem;

import java.util.List;

public class HotelRoomAdapter extends BaseAdapter
{
  /**
   * context and hotelInfo are package-visible because RoomOrderClickListener reads them when a
   * button is tapped.
   */
  Context context;
  private List items;
  HotelInfo hotelInfo;
  private LayoutInflater inflater;
  
  public HotelRoomAdapter(Context context, List items, HotelInfo hotelInfo)
  {
    this.context = context;
    this.items = items;
    this.hotelInfo = hotelInfo;
    this.inflater = LayoutInflater.from(context);
  }
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    // Positions at or past the end give null here, and id 0 below, instead of throwing.
    return position < this.items.size() ? this.items.get(position) : null;
  }
  
  @Override
  public long getItemId(int position)
  {
    long id = 0L;
    if (position < this.items.size())
      id = ((RoomItem)this.items.get(position)).getRoomId();
    return id;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    RoomItem room = (RoomItem)this.items.get(position);
    if ((convertView == null) || (convertView.getId() != R.id.hotel_info_room_list_item))
      convertView = this.inflater.inflate(R.layout.hotel_info_room_list_item, parent, false);
    RoomItemViewHolder holder = (RoomItemViewHolder)convertView.getTag();
    if (holder == null)
    {
      holder = new RoomItemViewHolder(this);
      holder.priceView = ((TextView)convertView.findViewById(R.id.hotel_info_room_list_item_tv_price));
      holder.roomTypeNameView = ((TextView)convertView.findViewById(R.id.hotel_info_room_list_item_tv_room_type_name));
      holder.timeTypeView = ((TextView)convertView.findViewById(R.id.hotel_info_room_list_item_tv_time_type));
      holder.wifiLayout = ((LinearLayout)convertView.findViewById(R.id.hotel_info_room_list_item_ll_service_wifi));
      holder.eatLayout = ((LinearLayout)convertView.findViewById(R.id.hotel_info_room_list_item_ll_service_eat));
      holder.orderButton = ((Button)convertView.findViewById(R.id.hotel_info_room_list_item_btn_order));
      convertView.setTag(holder);
    }
    if (room != null)
    {
      // Formats the price with no decimals, so 268.4 shows as 268 and 199.6 as 200.
      holder.priceView.setText(String.format("%1$.0f", new Object[] { Double.valueOf(room.getRoomPrice()) }));
      holder.roomTypeNameView.setText(room.getRoomTypeName());
      holder.timeTypeView.setText("/ \u4eca\u591c");
      // Each flag sets the marker both visible and gone, so a recycled row never keeps the
      // previous room's markers. GONE also frees the marker's space.
      if (room.isEat())
        holder.eatLayout.setVisibility(View.VISIBLE);
      else
        holder.eatLayout.setVisibility(View.GONE);
      if (room.isNet())
        holder.wifiLayout.setVisibility(View.VISIBLE);
      else
        holder.wifiLayout.setVisibility(View.GONE);
      if (room.isFull())
        holder.orderButton.setEnabled(false);
      else
        holder.orderButton.setEnabled(true);
      // A new listener on each bind captures this row's room, so a recycled button orders the room
      // now shown rather than an earlier one.
      holder.orderButton.setOnClickListener(new RoomOrderClickListener(this, room));
    }
    return convertView;
  }
}
