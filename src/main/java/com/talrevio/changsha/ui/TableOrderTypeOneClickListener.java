/*
 * Click handler that sets selectedHour to 1; the submit task sends this value with the booking.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class TableOrderTypeOneClickListener implements View.OnClickListener {

	final PostTableOrderActivity activity;

	TableOrderTypeOneClickListener(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectedHour = 1;
	}

}
