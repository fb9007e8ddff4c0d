package com.talrevio.changsha.ui;

import com.talrevio.changsha.utility.LogUtil;

class CountdownThread extends Thread 
{
	final FetchCodeTask task;
	
	CountdownThread(FetchCodeTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		// count down from 60 seconds
		this.task.activity.countdown = 60;
		while (this.task.activity.countdown >= 0) {
			// post task into UI thread
			this.task.activity.handler.post(this.task.activity.timerTask);
			try {
				sleep(1000);
			}
			catch (Exception ie) {
				LogUtil.error("Thread sleep exception", ie);
				// Terminate thread on error
				this.task.activity.countdown = 0;
				this.task.activity.handler.post(this.task.activity.timerTask);
			}
			// Update countdown tick
			this.task.activity.countdown--;
		}
	}
}
