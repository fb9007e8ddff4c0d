/*
 * Dialog button listener that closes the AskActivity, whichever button it is attached to.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final AskActivity activity;
	
	FinishDialogListener(AskActivity askActivity) {
		this.activity = askActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
