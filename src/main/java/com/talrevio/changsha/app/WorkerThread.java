/*
 * Body of each task run. It posts the show runnable and runs the callback on this background
 * thread. It then posts success or, on an exception, stores the error and posts the error
 * runnable.
 */
package com.talrevio.changsha.app;

import com.talrevio.changsha.utility.AppException;

class WorkerThread extends Thread{
	
	final ProgressTask owner;
	
	WorkerThread(ProgressTask owner)
	{
		this.owner =owner;
	}
	
    @Override
    public void run(){
		try
		{
			this.owner.handler.post(this.owner.showRunnable);
			this.owner.task.getCallback().run();
			this.owner.handler.post(this.owner.successRunnable);
		}
		catch(Exception e)
		{
			this.owner.error = new AppException(e);
			this.owner.errorMessage = e.getMessage();
			this.owner.handler.post(this.owner.errorRunnable);
		}
		finally
		{
			// The handler runs posts in order, so posting hide last makes it run after the success
			// or error runnable.
			this.owner.handler.post(this.owner.hideRunnable);
		}
    }   
}
