/*
 * Handles the retry button of the no-train alert by asking the train info activity to load its
 * data again; the dialog and button index are ignored.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

/**
 * TrainRetryDialogListener
 * 
 */
class TrainRetryDialogListener implements DialogInterface.OnClickListener {
	
	// Owner
	final TrainInfoLoadCallback owner;

	TrainRetryDialogListener(TrainInfoLoadCallback owner){
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.loadData();
	}
	
}
