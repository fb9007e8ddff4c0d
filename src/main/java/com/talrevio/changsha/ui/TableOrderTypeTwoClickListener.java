/*
 * Click handler that sets selectedHour to 2; the submit task sends this value with the booking.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class TableOrderTypeTwoClickListener implements View.OnClickListener {

	final PostTableOrderActivity activity;

	TableOrderTypeTwoClickListener(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectedHour = 2;
	}
	
}
