/*
 * Row picker for one seat slot: the slot index is fixed when the listener is built, and the dialog
 * position is mapped through rowIndices before setSeatRow.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class MovieOrderItemPickListener implements DialogInterface.OnClickListener {

	private final int index;
	final PostMovieOrderActivity activity;

	MovieOrderItemPickListener(PostMovieOrderActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setSeatRow(index, activity.rowIndices[which]);
		dialog.dismiss();
	}
	
}
