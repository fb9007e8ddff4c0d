/*
 * Positive button of the failure dialog, which starts a fresh worker thread and runs the task
 * callback again from the beginning.
 */
package com.talrevio.changsha.app;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener
{
	final ShowErrorRunnable owner;
	
	RetryClickListener(ShowErrorRunnable owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.owner.startWorker();
	}
}
