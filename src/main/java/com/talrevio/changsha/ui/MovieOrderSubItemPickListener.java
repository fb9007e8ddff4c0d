/*
 * Column picker for one seat slot: the slot index is fixed when the listener is built, and the
 * dialog position is mapped through colIndices before setSeatCol.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class MovieOrderSubItemPickListener implements DialogInterface.OnClickListener {

	private final int index;
	final PostMovieOrderActivity activity;

	MovieOrderSubItemPickListener(PostMovieOrderActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setSeatCol(index, activity.colIndices[which]);
		dialog.dismiss();
	}
	
}
