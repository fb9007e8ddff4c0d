/*
 * Dialog button handler that closes the report error screen by finishing the activity it was
 * constructed with.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class ReportErrorCloseListener implements DialogInterface.OnClickListener {
	
	final ReportErrorActivity activity;
  
	ReportErrorCloseListener(ReportErrorActivity reportErrorActivity) {activity=reportErrorActivity;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
