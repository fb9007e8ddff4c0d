/*
 * Negative button of the login prompt: finishes the share screen, which it reaches through the
 * check task that built the dialog.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class ShareCancelClickListener implements DialogInterface.OnClickListener {

	final PostShareLoginCheckTask task;

	ShareCancelClickListener(PostShareLoginCheckTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.finish();
	}

}
