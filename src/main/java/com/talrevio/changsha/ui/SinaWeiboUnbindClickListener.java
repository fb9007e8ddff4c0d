/*
 * Dialog button handler that runs SinaWeiboUnbindCallback inside a ProgressTask shown on the
 * activity's containerContext with the Sina unbind titles and messages.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

import com.talrevio.changsha.app.ProgressTask;

class SinaWeiboUnbindClickListener implements DialogInterface.OnClickListener {
	final WeiboBindSettingActivity activity;

	SinaWeiboUnbindClickListener(WeiboBindSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ProgressTask(activity.containerContext, "取消新浪微博绑定",
				"正在取消新浪微博绑定", "成功取消新浪微博绑定", true,
				new SinaWeiboUnbindCallback(this)).start();
	}

}
