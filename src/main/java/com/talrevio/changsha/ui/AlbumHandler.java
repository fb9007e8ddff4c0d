/*
 * Delivers album results to the activity on the thread of the Looper passed in.
 */
package com.talrevio.changsha.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

class AlbumHandler extends Handler{
	final AlbumActivity activity;

	public AlbumHandler(AlbumActivity activity, Looper looper){
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg){
		if (msg.what == 1){
			// Only what code 1 is handled, and its obj must be a List; an empty list is dropped,
			// so appendItems always gets at least one item.
			if (((List)msg.obj).size() > 0){
				this.activity.appendItems((List)msg.obj);
			}
		}
	}
}
