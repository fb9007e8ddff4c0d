/*
 * Requests an SMS code for the activity's mobile number in the background and keeps it as
 * expectedCode; on success it disables the get-code button and starts CountdownThread, and on
 * failure it restores the button.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

class FetchCodeTask implements TaskCallback
{

	final BindMobileActivity activity;
	
	FetchCodeTask(BindMobileActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() throws AppException {
		try{
			UserAccountService userAccountService = UserAccountService.getInstance(activity.activityContext);
			activity.expectedCode = userAccountService.getSmsCode(activity.mobile);
			// An empty or 0 code counts as failure, and the catch below rewraps every exception
			// with its message.
			if (activity.expectedCode.length() == 0 || activity.expectedCode.equalsIgnoreCase("0")) {
				throw new AppException("无法获取到动态密码。");
			}
		}
		catch(Exception e) {
			throw new AppException(e.getMessage());
		}
		
	}

	@Override
	public void onError(AppException e) {
		activity.getCodeButton.setEnabled(true);
		activity.getCodeButton.setText("获取验证码");
	}

	@Override
	public void onFinish() {
		// start countdown timer thread
		Thread thread = new CountdownThread(this);
		activity.getCodeButton.setEnabled(false);
		thread.start();
	}

}
