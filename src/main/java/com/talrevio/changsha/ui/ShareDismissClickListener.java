/*
 * Negative button of the weibo bind prompt: finishes the share screen through the activity held by
 * the check task.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class ShareDismissClickListener implements DialogInterface.OnClickListener {

	final PostShareLoginCheckTask task;
	
	ShareDismissClickListener(PostShareLoginCheckTask task) {
		this.task = task;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	task.activity.finish();
    }
	
}
