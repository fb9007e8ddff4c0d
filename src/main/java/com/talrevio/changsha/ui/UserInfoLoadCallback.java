/*
 * Loads the current user into the activity's userInfo field and then has the activity refresh its
 * fields from it. run declares no AppException, and onError does nothing.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

class UserInfoLoadCallback implements TaskCallback {
	final UserInfoSettingActivity activity;

	UserInfoLoadCallback(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.userInfo = (UserAccountService.getInstance(activity.parentContext))
				.getCurrentUser();
	}

	@Override
	public void onError(AppException e) {

	}

	@Override
	public void onFinish() {
		activity.refreshFields();
	}
}
