/*
 * Dialog button handler that starts the login screen from the table order screen without finishing
 * it, so the order form remains underneath.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

class TableOrderLoginClickListener implements DialogInterface.OnClickListener {

	final PostTableOrderActivity activity;

	TableOrderLoginClickListener(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.context, LoginActivity.class);
		activity.startActivity(intent);
	}
	
}
