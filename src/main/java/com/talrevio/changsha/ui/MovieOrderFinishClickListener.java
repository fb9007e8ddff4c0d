/*
 * Dialog button handler that finishes the movie order screen; it ignores the button index, so any
 * button wired to it closes the screen.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class MovieOrderFinishClickListener implements DialogInterface.OnClickListener {

	final PostMovieOrderActivity activity;

	MovieOrderFinishClickListener(PostMovieOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
