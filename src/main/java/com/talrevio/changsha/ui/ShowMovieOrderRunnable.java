/*
 * Posted by MovieOrderInfoLoader when days exist; it runs the order activity's loadDays through
 * the activity's handler.
 */
package com.talrevio.changsha.ui;

class ShowMovieOrderRunnable implements Runnable{
	final MovieOrderInfoLoader callback;

	ShowMovieOrderRunnable(MovieOrderInfoLoader callback){
		this.callback = callback;
	}

	@Override
	public void run(){
		this.callback.activity.loadDays();
	}
}
