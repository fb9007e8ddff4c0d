/*
 * Runs on the given looper and passes a non-empty item list, carried in a message with what 1, to
 * the activity's onItemsLoaded; other codes and empty lists are dropped.
 */
package com.talrevio.changsha.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * TuorMessageHandler
 * 
 */
class TuorMessageHandler extends Handler {
	
	// Activity reference
	final TuorListActivity activity;

	public TuorMessageHandler(TuorListActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (((List) msg.obj).size() > 0){
				List groupList = (List) msg.obj;
				activity.onItemsLoaded(groupList);
			}
		}
	}

}
