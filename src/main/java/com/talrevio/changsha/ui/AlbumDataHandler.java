package com.talrevio.changsha.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

class AlbumDataHandler extends Handler {
	final AlbumIcDetailActivity activity;

	public AlbumDataHandler(AlbumIcDetailActivity a, Looper looper) {
		super(looper);
		this.activity=a;
	}

	public void handleMessage(Message msg) {
		// Only what == 1 with a non-empty list is appended to the items.
		if ((msg.what == 1) && (((List) msg.obj).size() > 0))
			this.activity.setItems((List) msg.obj);
	}
}
