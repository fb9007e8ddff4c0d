/*
 * Task body that unbinds the Sina weibo account; its follow-up clears the activity's sinaBound
 * flag and redraws the binding views.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

class SinaWeiboUnbindCallback implements TaskCallback {
	final SinaWeiboUnbindClickListener listener;

	SinaWeiboUnbindCallback(SinaWeiboUnbindClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() throws AppException {
		(UserAccountService.getInstance(listener.activity.rootContext))
				.unbindWeibo("sina");
	}

	@Override
	public void onError(AppException e) {
	}

	@Override
	public void onFinish() {
		// The flag is cleared before refreshBindViews so the redraw shows the Sina account as
		// unbound.
		listener.activity.sinaBound = false;
		listener.activity.refreshBindViews();
	}
}
