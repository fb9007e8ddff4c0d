/*
 * Dialog button handler in the comment screen that opens the login screen; the dialog and
 * which-button arguments are ignored, so any button wired to it behaves the same.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

class CommentLoginClickListener implements DialogInterface.OnClickListener {

	final CommentActivity activity;
	CommentLoginClickListener(CommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.activity.activityContext, LoginActivity.class);
		this.activity.startActivity(intent);
	}

}
