/*
 * Dialog button listener that opens the login screen from the AskActivity's context; the
 * AskActivity is not finished here.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectListener implements DialogInterface.OnClickListener {
	final AskActivity activity;
	
	LoginRedirectListener(AskActivity askActivity) {
		this.activity = askActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.activityContext, LoginActivity.class);
		this.activity.activityContext.startActivity(intent);		
	}
}
