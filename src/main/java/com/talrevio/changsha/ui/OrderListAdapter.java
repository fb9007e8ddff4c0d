/*
 * Backs the hotel order list. getView binds each HotelOrder to a cached row, shows the button bar
 * only on selectedPosition and gives the cancel and detail buttons listeners for that order. The
 * listeners and CancelOrderTask read the fields selectedOrderId, selectedPosition, orders, context
 * and dialogContext directly. A cancel flows from click to confirm dialog to cancelOrder to
 * CancelOrderTask.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.HotelOrder;
import com.talrevio.changsha.service.HotelManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    public OrderListAdapter(Context context1, Context context2, List list) {
        // Starts at 0, so the first row shows its buttons until a row is tapped.
        selectedPosition = 0;
        context = context1;
        // dialogContext is used for the confirm dialog and the ProgressTask. context is used to
        // inflate rows, start activities and get HotelManager.
        dialogContext = context2;
        inflater = LayoutInflater.from(context);
        // The list itself is stored, not copied, so changes the caller makes to it show after
        // notifyDataSetChanged.
        orders = list;
    }

    final void cancelOrder()
    {
        (new ProgressTask(dialogContext, "\u53D6\u6D88\u8BA2\u5355", "\u6B63\u5728\u53D6\u6D88\u8BA2\u5355", "\u53D6\u6D88\u8BA2\u5355\u6210\u529F", true, new CancelOrderTask(this))).start();
    }

    public void setSelectedPosition(int i)
    {
        selectedPosition = i;
    }

    @Override
    public int getCount()
    {
        return orders.size();
    }

    @Override
    public Object getItem(int i)
    {
        // A position at or past the end gives null here, and 0 from getItemId, instead of
        // throwing.
        if(i < orders.size())
            return orders.get(i);
        else
            return null;
    }

    @Override
    public long getItemId(int i)
    {
        if(i < orders.size())
            return ((HotelOrder)orders.get(i)).getOrderId();
        else
            return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        HotelOrder hotelorder = (HotelOrder)orders.get(i);
        // A recycled view is reused only when its id is the row layout's id; otherwise a fresh row
        // is inflated.
        if(view == null || view.getId() != R.id.my_hotel_order_list_item)
            view = inflater.inflate(R.layout.my_hotel_order_list_item, viewgroup, false);
        OrderViewHolder viewholder = (OrderViewHolder)view.getTag();
        if(viewholder == null)
        {
            viewholder = new OrderViewHolder(this);
            viewholder.hotelNameText = (TextView)view.findViewById(R.id.my_hotel_order_list_item_tv_hotel_name);
            viewholder.inDateText = (TextView)view.findViewById(R.id.my_hotel_order_list_item_tv_in_date);
            viewholder.statusText = (TextView)view.findViewById(R.id.my_hotel_order_list_item_tv_order_status);
            viewholder.cancelButton = (Button)view.findViewById(R.id.my_hotel_order_list_item_btn_order_cancel);
            viewholder.detailButton = (Button)view.findViewById(R.id.my_hotel_order_list_item_btn_show_detail);
            viewholder.buttonLayout = (RelativeLayout)view.findViewById(R.id.my_hotel_order_list_item_btn_rl);
            view.setTag(viewholder);
        }
        if(i == selectedPosition)
            viewholder.buttonLayout.setVisibility(View.VISIBLE);
        else
            viewholder.buttonLayout.setVisibility(View.GONE);
        if(hotelorder != null)
        {
            // This is set for every bound row, so after a layout pass it holds the id of the last
            // row bound.
            selectedOrderId = hotelorder.getOrderId();
            viewholder.hotelNameText.setText(hotelorder.getHotelName());
            // Check-in time is in seconds, and multiplying by 1000 gives milliseconds, so 86400
            // becomes 86400000. The long literal keeps the product from overflowing int for values
            // above 2147483 seconds.
            String s = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(1000L * hotelorder.getCheckinTime()));
            viewholder.inDateText.setText((new StringBuilder()).append("\u5165\u4F4F\u65F6\u95F4\uFF1A").append(s).toString());
            viewholder.statusText.setText(HotelManager.getInstance(context).getStatusText(hotelorder.getOrderStatus()));
            // The button is shown first and hidden only for status 9, because views are recycled
            // and a row that hid it would otherwise keep it hidden.
            viewholder.cancelButton.setVisibility(View.VISIBLE);
            if(hotelorder.getOrderStatus() == 9)
                viewholder.cancelButton.setVisibility(View.GONE);
            viewholder.cancelButton.setOnClickListener(new CancelOrderClickListener(this, hotelorder));
            viewholder.detailButton.setOnClickListener(new OrderDetailClickListener(this, hotelorder));
        }
        return view;
    }

    int selectedOrderId;
    int selectedPosition;
    Context context;
    Context dialogContext;
    private LayoutInflater inflater;
    List orders;
}
