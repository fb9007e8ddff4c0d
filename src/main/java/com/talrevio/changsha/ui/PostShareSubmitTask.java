/*
 * Second step of sharing: sends the content and the selected bitmap to QQ or Sina weibo, chosen by
 * weiboType, then finishes the share screen and shows a success toast.
 */
package com.talrevio.changsha.ui;

import android.widget.Toast;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.utility.AppException;

class PostShareSubmitTask implements TaskCallback {

	final PostShareTask task;

	PostShareSubmitTask(PostShareTask task) {
		this.task = task;
	}

	@Override
	public void run() throws AppException {
		// Only "qq", compared without case, goes to QQ; every other type goes to Sina.
		if (task.activity.weiboType.equalsIgnoreCase("qq")) {
			ShareHelper.getInstance(task.activity.context).shareToQQWeibo(
					task.activity.content, task.activity.selectedBitmap);
		} else {
			ShareHelper.getInstance(task.activity.context).shareToSinaWeibo(
					task.activity.content, task.activity.selectedBitmap);
		}
	}

	@Override
	public void onError(AppException e) {
		// Ignored
	}

	@Override
	public void onFinish() {
		task.activity.finish();
		Toast.makeText(task.activity.dialogContext, "提交分享成功", Toast.LENGTH_LONG).show();
	}

}
