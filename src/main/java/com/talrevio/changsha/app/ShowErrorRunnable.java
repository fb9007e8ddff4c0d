/*
 * Posted after a failed run, it chooses from the task's flags how to report the failure.
 */
package com.talrevio.changsha.app;

import android.app.AlertDialog;

class ShowErrorRunnable implements Runnable
{
	final ProgressTask owner;
	
	ShowErrorRunnable(ProgressTask owner)
	{
		this.owner = owner;
	}
	
	public void run(){
		//显示消息，显示按钮
		if(this.owner.task.isChecked())
		{
			// If checked and visible, a dialog offers retry or cancel. If checked but not visible,
			// the inline row shows a retry hint and a tap restarts the work. Otherwise the
			// callback gets the error right away.
			if(this.owner.task.isVisible())
			{
				new AlertDialog.Builder(this.owner.task.getContext())
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(this.owner.task.getTitle()+"\u5931\u8d25")
					.setMessage(this.owner.task.getSummary().length()>0 ? this.owner.task.getSummary() : this.owner.errorMessage)
					.setPositiveButton("\u91cd\u8bd5", new RetryClickListener(this))
					.setNegativeButton("\u53d6\u6d88", new CancelClickListener(this))
					.show();
			}
			else if(this.owner.progressText != null){
				// In both branches a non-empty summary replaces the exception message, and an
				// empty one shows the message.
				this.owner.progressText.setText((this.owner.task.getSummary().length()>0?this.owner.task.getSummary() : this.owner.errorMessage)+"(\u70b9\u51fb\u91cd\u8bd5)");
			}
			else{
				this.owner.task.getCallback().onError(this.owner.error);
			}
		}
		else
		{
			this.owner.task.getCallback().onError(this.owner.error);
		}
    }
}
