/*
 * Click handler that sets selectedHour to 0; the submit task sends this value with the booking.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class TableOrderTypeZeroClickListener implements View.OnClickListener {

	final PostTableOrderActivity activity;

	TableOrderTypeZeroClickListener(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectedHour = 0;
	}
	
}
