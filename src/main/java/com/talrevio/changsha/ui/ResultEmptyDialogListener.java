/*
 * Closes the result activity when the empty-result alert's button is pressed, reaching it through
 * the success runnable's callback; the dialog and button index are ignored.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

/**
 * ResultEmptyDialogListener
 * 
 */
class ResultEmptyDialogListener implements DialogInterface.OnClickListener {
	
	// Success runnable
	final ResultLoadSuccessRunnable owner;

	ResultEmptyDialogListener(ResultLoadSuccessRunnable owner){
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		this.owner.callback.activity.finish();
	}
	
}
