/*
 * Positive button of the bind prompt: opens the weibo bind settings screen with the boolean extra
 * "flag" set to true, leaving the share screen open underneath.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ShareWeiboBindClickListener implements DialogInterface.OnClickListener {

	final PostShareLoginCheckTask task;

	ShareWeiboBindClickListener(PostShareLoginCheckTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// User clicked OK, to bind an account
		Intent intent = new Intent(task.activity.context, WeiboBindSettingActivity.class);
		intent.putExtra("flag", true);
		task.activity.startActivity(intent);
	}

}
