/*
 * Click handler that sets selectedHour to 3; the submit task sends this value with the booking.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class TableOrderTypeThreeClickListener implements View.OnClickListener {

	final PostTableOrderActivity activity;

	TableOrderTypeThreeClickListener(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectedHour = 3;
	}

}
