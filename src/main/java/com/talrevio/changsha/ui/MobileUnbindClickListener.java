/*
 * Dialog button handler that starts a ProgressTask with the unbind title and messages, running
 * MobileUnbindCallback against this listener's activity.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

import com.talrevio.changsha.app.ProgressTask;

class MobileUnbindClickListener implements
		android.content.DialogInterface.OnClickListener {
	final UserInfoSettingActivity activity;

	MobileUnbindClickListener(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ProgressTask(activity.parentContext, "取消手机绑定", "正在取消手机绑定...",
				"取消手机绑定成功", true, new MobileUnbindCallback(this)).start();
	}
}
