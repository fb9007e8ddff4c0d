/*
 * Handles the back button of the no-train alert built by TrainInfoLoadCallback by finishing the
 * train info activity; the dialog and button index are not used.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

/**
 * TrainCancelDialogListener
 * 
 */
class TrainCancelDialogListener implements DialogInterface.OnClickListener {
	
	// Owner
	final TrainInfoLoadCallback owner;

	TrainCancelDialogListener(TrainInfoLoadCallback owner){
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
	
}
