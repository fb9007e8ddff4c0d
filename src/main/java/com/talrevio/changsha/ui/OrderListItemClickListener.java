/*
 * Opens the detail screen for a tapped order row. The row is a map whose order id, type and status
 * are parsed from text, and the type picks the food or movie detail activity, which both get the
 * same three extras.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class OrderListItemClickListener implements AdapterView.OnItemClickListener {
	final UserOrderListActivity activity;
	
	OrderListItemClickListener(UserOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> item = (HashMap<String, Object>)parent
				.getItemAtPosition(position);
		// Each row must hold all four keys with integer text in the first three; a missing key
		// makes toString throw NullPointerException and other text makes parseInt throw
		// NumberFormatException.
		int orderId = Integer.parseInt(item.get("orderId").toString());
		int orderType = Integer.parseInt(item.get("orderType").toString());
		int orderStatus = Integer.parseInt(item.get("orderStatus").toString());
		String orderStatusName = item.get("orderStatusName").toString();
		Intent intent;
		// Type 0 opens the food detail and type 1 the movie detail; any other type starts nothing.
		switch (orderType) {
		case 0:
			intent = new Intent(activity.context,
					FoodOrderDetailActivity.class);
			intent.putExtra("order_id", orderId);
			intent.putExtra("order_status", orderStatus);
			intent.putExtra("order_statusname", orderStatusName);
			activity.context.startActivity(intent);
			break;
		case 1:
			intent = new Intent(activity.context,
					MovieOrderDetailActivity.class);
			intent.putExtra("order_id", orderId);
			intent.putExtra("order_status", orderStatus);
			intent.putExtra("order_statusname", orderStatusName);
			activity.context.startActivity(intent);
			break;
		}
	}

}
