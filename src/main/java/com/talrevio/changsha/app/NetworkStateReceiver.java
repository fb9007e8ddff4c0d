package com.talrevio.changsha.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrevio.changsha.utility.LogUtil;
import com.talrevio.changsha.utility.NetworkStatus;

/**
 * Notes each change of the network connection; the requests themselves check it when they run.
 */
class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkStatus status = new NetworkStatus(context);
		LogUtil.info("network changed: " + status.getName() + ", connected " + status.isConnected());
	}
}
