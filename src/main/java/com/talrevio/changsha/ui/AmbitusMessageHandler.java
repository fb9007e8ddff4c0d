/*
 * Handler that appends a loaded page to the activity. It acts only on messages whose what is 1,
 * their obj must be a List, and empty lists are ignored.
 */
package com.talrevio.changsha.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

class AmbitusMessageHandler extends Handler {
	final AmbitusInfoActivity activity;
	
	public AmbitusMessageHandler(AmbitusInfoActivity ambitusInfoActivity, Looper looper) {
		super(looper);
		this.activity = ambitusInfoActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (((List) msg.obj).size() > 0) {
				activity.appendItems((List) msg.obj);
			}
		}
	}
}
