/*
 * Dialog button handler that reloads the web view activity's page through loadPage.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class RetryClickListener implements android.content.DialogInterface.OnClickListener {
	final WebClient client;

	RetryClickListener(WebClient client) {
		this.client = client;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		client.activity.loadPage();
	}

}
