/*
 * Handles the back button of the no-train alert built by TicketLeftLoadCallback by finishing the
 * ticket activity; the dialog and button index are not used.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

/**
 * TicketCancelDialogListener
 * 
 */
class TicketCancelDialogListener implements DialogInterface.OnClickListener {
	
	// Owner
	final TicketLeftLoadCallback owner;

	TicketCancelDialogListener(TicketLeftLoadCallback owner){
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
	
}
