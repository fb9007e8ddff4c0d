package com.talrevio.changsha.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the home ad gallery to the position that the ad task sends as message 1.
 */
class HomeMessageHandler extends Handler {
	final HomeActivity activity;

	HomeMessageHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.adGallery.setSelection(msg.getData().getInt("pos"));
		}
	}
}
