/*
 * Checks whether a user is logged in and, for the activity's weiboType, whether the matching weibo
 * account is bound, storing both results on the share activity. onFinish reads them back and shows
 * either a login prompt or a bind prompt. When both checks pass it shows nothing, and the share
 * screen stays as it is. The dialog buttons are listeners that hold this task and reach the
 * activity through it.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

class PostShareLoginCheckTask implements TaskCallback {

	final PostShareActivity activity;

	PostShareLoginCheckTask(PostShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.currentUser = UserAccountService.getInstance(
				activity.context).getCurrentUser();
		// weiboBound is set only when a user exists; otherwise it keeps its earlier value and is
		// not read.
		if (activity.currentUser != null) {
			// Only "qq", compared without case, checks the QQ binding; every other type checks the
			// Sina binding.
			if (activity.weiboType.equalsIgnoreCase("qq")) {
				activity.weiboBound = UserAccountService.getInstance(
						activity.context).isQqBound();
			} else {
				activity.weiboBound = UserAccountService.getInstance(
						activity.context).isSinaBound();
			}
		}
	}

	@Override
	public void onError(AppException e) {
		
	}

	@Override
	public void onFinish() {
		// Login is checked first, so a user who is neither logged in nor bound sees only the login
		// prompt.
		if (activity.currentUser == null) {
			new AlertDialog.Builder(activity.dialogContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("用户未登陆")
					.setMessage("您还未登陆，进入登陆操作界面？")
					.setPositiveButton("我要登陆",
							new ShareLoginClickListener(this))
					.setNegativeButton("放弃分享",
							new ShareCancelClickListener(this)).show();
		} else if (activity.weiboBound == false) {
			new AlertDialog.Builder(activity.dialogContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("微博验证失败")
					.setMessage("您还未绑定微博或者微博验证过期失效，是否重新验证绑定？")
					.setPositiveButton("微博验证",
							new ShareWeiboBindClickListener(this))
					.setNegativeButton("放弃分享",
							new ShareDismissClickListener(this)).show();
		}
	}

}
