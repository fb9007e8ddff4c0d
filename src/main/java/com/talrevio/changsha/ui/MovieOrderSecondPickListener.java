/*
 * Handles a pick in the second list dialog by passing the chosen position to selectPlan on the
 * order screen and then dismissing the dialog.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class MovieOrderSecondPickListener implements DialogInterface.OnClickListener{

	final PostMovieOrderActivity activity;
	
	MovieOrderSecondPickListener(PostMovieOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectPlan(which);
		dialog.dismiss();
	}
	
}
