/*
 * Confirm button of the booking success dialog; it finishes the table order screen held by the
 * submit task.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class TableOrderSuccessClickListener implements DialogInterface.OnClickListener {

	final TableOrderSubmitTask task;

	TableOrderSuccessClickListener(TableOrderSubmitTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.finish();
	}
	
}
