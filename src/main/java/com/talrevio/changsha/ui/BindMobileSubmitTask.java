/*
 * Background task for the bind-mobile screen that logs in with the entered mobile number and code,
 * then closes the screen in onFinish; onError does nothing, so a failed login leaves the screen
 * open.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

class BindMobileSubmitTask implements TaskCallback {

	final BindMobileActivity activity;
	
	BindMobileSubmitTask(BindMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() throws AppException {
		
		UserAccountService userAccountService = UserAccountService.getInstance(activity.dialogContext);
		userAccountService.login(activity.mobile, activity.inputCode);
		
	}

	@Override
	public void onError(AppException e) {

	}

	@Override
	public void onFinish() {
		activity.finish();
	}

}
