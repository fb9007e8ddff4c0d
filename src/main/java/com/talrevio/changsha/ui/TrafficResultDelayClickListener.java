/*
 * Opens TrafficDelayInfoActivity for one row of a TrafficResultAdapter, passing the row's number
 * and traffic type as the traffic_number and traffic_type extras. The position is fixed at bind
 * time, and the adapter's list is read at click time.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;

import com.talrevio.changsha.model.TrafficDelay;

/**
 * TrafficResultDelayClickListener
 * 
 */
class TrafficResultDelayClickListener implements View.OnClickListener {
	
	final TrafficResultAdapter adapter;

	// Position
	private final int position;

	TrafficResultDelayClickListener(TrafficResultAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {

		// The position must still be inside the adapter's list when the button is clicked.
		String number = ((TrafficDelay) adapter.items.get(position)).getNumber();

		int type = ((TrafficDelay) adapter.items.get(position)).getTrafficType();

		Intent intent = new Intent(adapter.context,	TrafficDelayInfoActivity.class);

		intent.putExtra("traffic_number", number);
		intent.putExtra("traffic_type", type);

		adapter.context.startActivity(intent);
	}

}
