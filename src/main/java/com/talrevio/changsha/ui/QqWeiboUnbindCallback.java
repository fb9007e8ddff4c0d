/*
 * Task body that unbinds the QQ weibo account; its follow-up clears the activity's qqBound flag
 * and redraws the binding views.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

class QqWeiboUnbindCallback implements TaskCallback {
	final QqWeiboUnbindClickListener listener;

	QqWeiboUnbindCallback(QqWeiboUnbindClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() throws AppException {
		(UserAccountService.getInstance(listener.activity.rootContext))
				.unbindWeibo("qq");
	}

	@Override
	public void onError(AppException e) {
	}

	@Override
	public void onFinish() {
		// The flag is cleared before refreshBindViews so the redraw shows the QQ account as
		// unbound.
		listener.activity.qqBound = false;
		listener.activity.refreshBindViews();
	}
}
