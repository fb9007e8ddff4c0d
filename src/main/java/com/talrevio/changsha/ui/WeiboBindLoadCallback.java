/*
 * Reads whether Sina and QQ weibo accounts are bound into the activity's sinaBound and qqBound
 * flags, then has the activity redraw its binding views from those flags.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

class WeiboBindLoadCallback implements TaskCallback {
	final WeiboBindSettingActivity activity;

	WeiboBindLoadCallback(WeiboBindSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sinaBound = (UserAccountService.getInstance(activity.containerContext)).isSinaBound();
		activity.qqBound = (UserAccountService.getInstance(activity.containerContext)).isQqBound();
	}

	@Override
	public void onError(AppException e) {
	}

	@Override
	public void onFinish() {
		activity.refreshBindViews();
	}

}
