/*
 * Detail button handler for one hotel order row. It starts HotelOrderDetailActivity from the
 * adapter's context, passing that order's id as the hotel_order_id extra.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;

import com.talrevio.changsha.model.HotelOrder;

class OrderDetailClickListener implements android.view.View.OnClickListener {

    OrderDetailClickListener(OrderListAdapter adapter, HotelOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, HotelOrderDetailActivity.class);
        intent.putExtra("hotel_order_id", order.getOrderId());
        adapter.context.startActivity(intent);
    }

    final OrderListAdapter adapter;
    private final HotelOrder order;
}
