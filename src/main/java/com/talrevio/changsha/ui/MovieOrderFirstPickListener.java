/*
 * Handles a pick in the first list dialog by passing the chosen position to selectMovie on the
 * order screen and then dismissing the dialog.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class MovieOrderFirstPickListener implements DialogInterface.OnClickListener {

	final PostMovieOrderActivity activity;

	MovieOrderFirstPickListener(PostMovieOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectMovie(which);
		dialog.dismiss();
	}
	
}
