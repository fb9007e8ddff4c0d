/*
 * Shows the splash layout and keeps the encoded query of the launch URI in queryString. It sets an
 * initial status text and starts a SplashInitThread built with this activity. The running flag
 * starts true and is cleared only when back is pressed.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.talrevio.changsha.R;
import com.mobclick.android.MobclickAgent;

public class SplashActivity extends Activity {

	Context context;
	String statusText = "";
	final Handler handler = new Handler();
	protected boolean running = true;
	String queryString = "";
	final Runnable finishRunnable = new SplashStatusUpdater(this);

	public void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		// Without launch data or a query in it, queryString stays empty.
		if (getIntent().getData() != null && getIntent().getData().getEncodedQuery() != null)
			queryString = getIntent().getData().getEncodedQuery();
		statusText = "正在初始化...";
		Thread initThread = new SplashInitThread(this);
		MobclickAgent.onError(this.context);

		initThread.start();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		// Key code 4 is the back key. It clears running and closes the splash, and the key is
		// reported as handled.
		case 4:
			running = false;
			finish();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	public void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}
}
