/*
 * Dialog button handler that finishes the table order screen; it ignores the button index, so any
 * button wired to it closes the screen.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class TableOrderCancelClickListener implements DialogInterface.OnClickListener {

	final PostTableOrderActivity activity;

	TableOrderCancelClickListener(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
	
}
