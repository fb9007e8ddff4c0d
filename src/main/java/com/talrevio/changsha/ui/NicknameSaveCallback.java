/*
 * Task body that saves the activity's nickname field through the account service and turns a false
 * result into an AppException. Both follow-up methods are empty, so this callback changes no
 * views.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

class NicknameSaveCallback implements TaskCallback {
	final UserInfoSettingActivity activity;

	NicknameSaveCallback(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		boolean success = (UserAccountService.getInstance(activity.context))
				.updateNickName(activity.nickname);
		if (success == false)
			throw new AppException("保存用户昵称设置时发生未能预料的错误。");
	}

	@Override
	public void onError(AppException e) {
	}

	@Override
	public void onFinish() {
	}
}
