/*
 * Negative button of the failure dialog, which passes the stored error to the task callback
 * instead of retrying.
 */
package com.talrevio.changsha.app;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final ShowErrorRunnable owner;
	
	CancelClickListener(ShowErrorRunnable owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.owner.task.getCallback().onError(this.owner.owner.error);
	}
}
