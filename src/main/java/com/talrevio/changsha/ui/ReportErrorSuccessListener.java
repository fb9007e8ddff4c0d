/*
 * OK handler for the success alert shown by ReportErrorCallback. It reaches the activity through
 * that callback and finishes it.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class ReportErrorSuccessListener implements DialogInterface.OnClickListener {
	final ReportErrorCallback owner;

	ReportErrorSuccessListener(ReportErrorCallback reportErrorCallback) {
		owner=reportErrorCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
