/*
 * Opens SetHotelOrderActivity for one room. It passes the hotel's id, name, address and
 * coordinates, plus the room's id and type name. The room is fixed when the listener is built, but
 * hotelInfo and context are read from the adapter at click time, so they must be set by then.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;

import com.talrevio.changsha.model.RoomItem;

class RoomOrderClickListener
  implements View.OnClickListener
{
  final HotelRoomAdapter adapter;
  private final RoomItem room;
  
  RoomOrderClickListener(HotelRoomAdapter adapter, RoomItem room)
  {
    this.adapter = adapter;
    this.room = room;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.adapter.context, SetHotelOrderActivity.class);
    intent.putExtra("info_id", this.adapter.hotelInfo.getInfoId());
    intent.putExtra("info_title", this.adapter.hotelInfo.getInfoName());
    intent.putExtra("info_address", this.adapter.hotelInfo.getAddress());
    intent.putExtra("gps_jd", this.adapter.hotelInfo.getGpsJd());
    intent.putExtra("gps_wd", this.adapter.hotelInfo.getGpsWd());
    intent.putExtra("roomID", this.room.getRoomId());
    intent.putExtra("room_type_name", this.room.getRoomTypeName());
    this.adapter.context.startActivity(intent);
  }
}
