/*
 * Dialog button handler that starts the login screen from the movie order screen; the order screen
 * itself is not finished, so it stays underneath.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

class MovieOrderLoginClickListener implements DialogInterface.OnClickListener {

	final PostMovieOrderActivity activity;

	MovieOrderLoginClickListener(PostMovieOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.appContext, LoginActivity.class);
		activity.startActivity(intent);
	}
	
}
