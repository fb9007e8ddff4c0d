package com.talrevio.changsha.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talrevio.changsha.utility.LogUtil;
import com.talrevio.changsha.utility.NetworkStatus;

/**
 * Notes each change of the network connection and tells the user when it is lost; the requests
 * themselves check it when they run.
 */
class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkStatus status = new NetworkStatus(context);
		LogUtil.info("network changed: " + status.getName() + ", connected " + status.isConnected());
		if (!status.isConnected()) {
			Toast.makeText(context, "\u60a8\u7684\u7f51\u7edc\u51fa\u9519\u5566\uff01", Toast.LENGTH_LONG).show();
		}
	}
}
