/*
 * Task body and follow-up for removing the user's mobile binding, created by
 * MobileUnbindClickListener.
 */
package com.talrevio.changsha.ui;

import android.view.View;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

class MobileUnbindCallback implements TaskCallback {
	final MobileUnbindClickListener dialog;

	MobileUnbindCallback(MobileUnbindClickListener dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() throws AppException {
		boolean success = (UserAccountService.getInstance(dialog.activity.context))
				.unbindMobile();
		// A false result becomes an AppException with a fixed error message instead of a normal
		// return.
		if (success == false)
			throw new AppException("取消手机绑定时发生未能预料的错误。");
	}

	@Override
	public void onError(AppException e) {
	}

	@Override
	public void onFinish() {
		// Hides the unbind button and the number, then shows the bind button, so the screen offers
		// binding again.
		dialog.activity.user_info_btn_unbind_mobile.setVisibility(View.GONE);
		dialog.activity.user_info_tv_mobile.setVisibility(View.GONE);
		dialog.activity.user_info_btn_bind_mobile.setVisibility(View.VISIBLE);
	}
}
