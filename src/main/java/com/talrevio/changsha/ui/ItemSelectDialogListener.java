/*
 * Passes the index chosen in a list dialog to the activity's selectDay and then closes the dialog.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class ItemSelectDialogListener implements DialogInterface.OnClickListener{
	final PostMovieOrderActivity activity;

	ItemSelectDialogListener(PostMovieOrderActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which){
		activity.selectDay(which);
		dialog.dismiss();
	}
}
