/*
 * Handles uncaught thread exceptions by printing the thread's name and the exception message to
 * standard output, then the stack trace.
 */
package com.talrevio.changsha.app;

class CrashHandler implements Thread.UncaughtExceptionHandler{
	final ProgressTask host;
	
		
	CrashHandler(ProgressTask host) {
		this.host = host;
	}
	
	public void uncaughtException(Thread thread, Throwable ex) {
		System.out.println("Thread name:" + thread.getName() + ",Message:" + ex.getMessage());
		ex.printStackTrace();
	}	
}
