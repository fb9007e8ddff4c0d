// Stand-in for the analytics SDK's MobclickAgent, not the real library: every call does nothing.
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {
	public static void onError(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void reportError(Context context, String error) {
	}
}
