/*
 * Positive button of the login prompt: starts the login screen on top of the share screen, which
 * is not finished here.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ShareLoginClickListener implements DialogInterface.OnClickListener {

	final PostShareLoginCheckTask task;
	
	ShareLoginClickListener(PostShareLoginCheckTask task) {
		this.task = task;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	Intent intent = new Intent(task.activity.context, LoginActivity.class);
		task.activity.startActivity(intent);
    }
	
}
