/*
 * Dialog button handler that closes the web view activity held by the given WebClient.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	final WebClient client;

	CancelClickListener(WebClient client) {
		this.client = client;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		client.activity.finish();
	}
}
