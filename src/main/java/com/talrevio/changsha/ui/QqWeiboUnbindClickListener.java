/*
 * Dialog button handler that runs QqWeiboUnbindCallback inside a ProgressTask shown on the
 * activity's containerContext with the QQ unbind titles and messages.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

import com.talrevio.changsha.app.ProgressTask;

class QqWeiboUnbindClickListener implements DialogInterface.OnClickListener {
	final WeiboBindSettingActivity activity;

	QqWeiboUnbindClickListener(WeiboBindSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ProgressTask(activity.containerContext, "取消QQ微博绑定",
				"正在取消QQ微博绑定", "成功取消QQ微博绑定", true,
				new QqWeiboUnbindCallback(this)).start();
	}

}
