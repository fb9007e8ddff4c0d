/*
 * run stores the seat rows queried for the activity's planId on the order screen, and onFinish
 * resets the seat picking state before building the first row dialog.
 */
package com.talrevio.changsha.ui;

import android.view.View;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.RemoteQuery;
import com.talrevio.changsha.utility.AppException;

class MovieOrderLoadTask implements TaskCallback {

	final PostMovieOrderActivity activity;

	MovieOrderLoadTask(PostMovieOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		activity.seatRows = RemoteQuery.getInstance(activity.appContext)
				.queryByKey(activity.planId);
	}

	@Override
	public void onError(AppException e) {
		
	}

	@Override
	public void onFinish() {
		activity.seatsLayout02.setVisibility(View.GONE);
		activity.seatsLayout03.setVisibility(View.GONE);
		// All three row and column slots go back to -1, the second and third seat layouts are
		// hidden, and seatCount restarts at zero before addSeatRow.
		activity.selectedRows = new int[]{-1,-1,-1};
		activity.selectedCols = new int[]{-1,-1,-1};
		activity.buildRowDialog(0);
		activity.seatCount = 0;
		activity.addSeatRow();
	}
}
