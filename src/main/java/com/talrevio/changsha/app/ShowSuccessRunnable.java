/*
 * Posted after the callback returns without throwing. An empty footer skips the success dialog,
 * and onFinish is called straight away without waiting for the dialog to close.
 */
package com.talrevio.changsha.app;

import android.app.AlertDialog;

import com.talrevio.changsha.ui.DialogDismisser;

class ShowSuccessRunnable implements Runnable
{
	final ProgressTask owner;
	
	ShowSuccessRunnable(ProgressTask owner)
	{
		this.owner = owner;
	}
	
	public void run(){
		//提示成功，2秒后自动关闭，再通知回调
		if(this.owner.task.getFooter().length()>0)
		{
				new DialogDismisser(new AlertDialog.Builder(this.owner.task.getContext())
				.setTitle("\u6210\u529f")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(this.owner.task.getFooter()).create())
				.showThenDismiss(2000L);
		}
		
		this.owner.task.getCallback().onFinish();
    }
}
