/*
 * Dialog button listener that, for any button, closes the dialog and then sets cancelled on the
 * UpdateChecker it was given.
 */
package com.talrevio.changsha.utility;

import android.content.DialogInterface;

/**
 * DismissClickListener for dialog
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker updateChecker;

	DismissClickListener(UpdateChecker updateChecker) {
		this.updateChecker = updateChecker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		updateChecker.cancelled = true;
	}
}
