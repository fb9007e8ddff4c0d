/*
 * Row tap handler for the hotel order list. It marks the tapped row as selected on the adapter and
 * redraws, so getView shows the button bar on that row only.
 */
package com.talrevio.changsha.ui;

import android.view.View;
import android.widget.AdapterView;

class HotelOrderItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    HotelOrderItemClickListener(MyHotelOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.hotelAdapter.setSelectedPosition(i);
        activity.hotelAdapter.notifyDataSetChanged();
    }

    final MyHotelOrderActivity activity;
}
