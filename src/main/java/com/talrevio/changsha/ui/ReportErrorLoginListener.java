/*
 * Dialog button handler that starts LoginActivity from the report error screen. The report screen
 * is not finished, so it stays below the login screen.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ReportErrorLoginListener implements DialogInterface.OnClickListener {
	 
	final ReportErrorActivity activity;
	ReportErrorLoginListener(ReportErrorActivity reportErrorActivity) {activity=reportErrorActivity;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.appContext,
				LoginActivity.class);
		activity.startActivity(intent);
	}
}
