/*
 * Pages through tours already held in allItems. run shows the loading footer and copies up to 20
 * items, starting at index total, into pendingItems. onFinish sends pendingItems to the activity
 * through a TuorMessageHandler and then posts the footer update. A failure posts the retry footer.
 */
package com.talrevio.changsha.ui;

import android.os.Looper;
import android.os.Message;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.model.ShopListItem;
import com.talrevio.changsha.utility.AppException;

/**
 * TuorPageLoadCallback
 * 
 */
class TuorPageLoadCallback implements TaskCallback {
	
	// Activity reference
	final TuorListActivity activity;

	TuorPageLoadCallback(TuorListActivity activity){
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#onError(com.talrevio.changsha.utility.AppException)
	 */
	public void onError(AppException e) {
		activity.pageHandler.post(new TuorPageFailedRunnable(this));
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#onFinish()
	 */
	public void onFinish() {
	    Looper loop=Looper.myLooper(); 
		TuorMessageHandler handler = new TuorMessageHandler(activity, loop);
        handler.removeMessages(0);
        Message m = handler.obtainMessage(1, 1, 1, activity.pendingItems);
        handler.sendMessage(m);
        activity.pageHandler.post(new TuorPageLoadedRunnable(this));
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#run()
	 */
	public void run() {
		activity.pageHandler.post(new TuorPageLoadingRunnable(this));
		// Example: with total 40 and 55 items, indices 40 to 54 are copied, which is 15 items.
		// With total 0 and 100 items, indices 0 to 19 are copied.
		for (int i = activity.total; i < activity.allItems.size() && i-activity.total<20; i++) {
			activity.pendingItems.add((ShopListItem)activity.allItems.get(i));
		}
	}
	
}
