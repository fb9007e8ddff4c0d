/*
 * Hosts child activities inside one window and keeps a stack of their LocalActivityManager ids.
 * startActivity gives each launch a unique id, passes on app_query, pushes the id and shows the
 * child's decor view. Back presses, finishFromChild and clearToRoot destroy the top child;
 * showTopActivity then starts the new top again with its stored intent to show it. Results and key
 * events go first to the current child when it implements ResultCallback or KeyCallback.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.talrevio.changsha.app.KeyCallback;
import com.talrevio.changsha.app.ResultCallback;
import com.talrevio.changsha.utility.LogUtil;
import com.mobclick.android.MobclickAgent;

import java.util.Stack;

public class AppActivityGroupBase extends ActivityGroup {
	/**
	 * Holds id strings in launch order, with the root at the bottom.
	 */
	private Stack activityStack = new Stack();
	private LocalActivityManager localActivityManager = getLocalActivityManager();
	private String appQuery = "";
	public ActivityGroup activityGroup;
	private Context appContext;

	/**
	 * Needs a non-empty stack, since Stack.pop throws EmptyStackException otherwise. The pop and
	 * push leave the stack unchanged and only read the top id, whose window is fetched again
	 * through its own intent.
	 */
	private void showTopActivity() {
		LogUtil.info("AppActivityGroupBase showView");
		String activityId = (String) activityStack.pop();
		Intent intent = localActivityManager.getActivity(activityId)
				.getIntent();
		Window window = localActivityManager.startActivity(activityId, intent);
		activityStack.push(activityId);
		setContentView(window.getDecorView());
	}

	protected void clearToRoot() {
		// With three entries the loop runs twice, showing the middle child and then the root, and
		// it stops with one left.
		while (activityStack.size() > 1) {
			String activityId = (String) activityStack.pop();
			localActivityManager.destroyActivity(activityId, true);
			showTopActivity();
		}
	}

	public void finishFromChild(Activity activity) {
		LogUtil.info("AppActivityGroupBase finishFromChild");
		if (activityStack.size() < 2) {
			finish();
		} else {
			String activityId = (String) activityStack.pop();
			LogUtil.info("AppActivityGroupBase destroyActivity:" + activityId);
			localActivityManager.destroyActivity(activityId, true);
			showTopActivity();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.info("AppActivityGroupBase onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getLocalActivityManager().getCurrentActivity();
		if (activity instanceof ResultCallback) {
			((ResultCallback) activity).onActivityResult2(requestCode,
					resultCode, data);
		}
	}

	protected void onCreate(Bundle bundle) {
		LogUtil.info("AppActivityGroupBase onCreate");
		super.onCreate(bundle);
		appContext = this;
		MobclickAgent.onError(appContext);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			appQuery = extras.getString("app_query");
		}
		activityGroup = this;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.info("AppActivityGroupBase onKeyDown");
		boolean flag;
		Activity activity = getLocalActivityManager().getCurrentActivity();
		// the current child may consume the key itself
		if (activity instanceof KeyCallback) {
			// If onKeyEvent returns true, the child has handled the key, so flag becomes false and
			// the method returns true without further handling.
			flag = !((KeyCallback) activity).onKeyEvent(keyCode, event);
		} else {
			flag = true;
		}
		if (flag) {
			// Back destroys the top child and shows the one below. At the root it pops nothing and
			// the default back handling runs, as finishFromChild keeps the root.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (activityStack.size() > 1) {
					String activityId = (String) activityStack.pop();
					localActivityManager.destroyActivity(activityId, true);
					showTopActivity();
					flag = true;
				} else {
					flag = super.onKeyDown(keyCode, event);
				}
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
		} else {
			flag = true;
		}
		return flag;
	}

	public void onPause() {
		LogUtil.info("AppActivityGroupBase onPause");
		super.onPause();
	}

	public void onResume() {
		LogUtil.info("AppActivityGroupBase onResume");
		super.onResume();
	}

	public void startActivity(Intent intent) {
		LogUtil.info("AppActivityGroupBase startActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("app_query", appQuery);
		// unique id per launch: class name plus current time
		String activityClass = intent.getComponent().getClassName();
		String activityId = activityClass + "_" + System.currentTimeMillis();
		LogUtil.info("activityID:" + activityId);
		Window window = getLocalActivityManager().startActivity(activityId,
				intent);
		View view = window.getDecorView();
		activityStack.push(activityId);
		// activityGroup is set in onCreate, so every launch has to come after it.
		activityGroup.setContentView(view);
	}
}
