/*
 * Holds the six views of one hotel order row. OrderListAdapter.getView caches it in the row's tag,
 * so findViewById runs once per inflated row.
 */
package com.talrevio.changsha.ui;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OrderViewHolder
{
    final OrderListAdapter adapter;

    protected OrderViewHolder(OrderListAdapter adapter)
    {
        this.adapter = adapter;
    }

    TextView hotelNameText;
    TextView inDateText;
    Button cancelButton;
    Button detailButton;
    RelativeLayout buttonLayout;
    TextView statusText;
}
