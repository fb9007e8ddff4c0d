/*
 * First step of sharing: run uploads the selected bitmap and text under the module and info ids,
 * and onFinish starts a second progress task that posts to weibo.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.utility.AppException;

class PostShareTask implements TaskCallback {

	final PostShareActivity activity;

	PostShareTask(PostShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		ShareHelper.getInstance(activity.context).uploadImageWithText(
				String.valueOf(activity.moduleId),
				String.valueOf(activity.infoId), activity.selectedBitmap,
				activity.content);
	}

	@Override
	public void onError(AppException e) {
	}

	@Override
	public void onFinish() {
		// The submit step is given this task and reaches the share activity through its activity
		// field.
		new ProgressTask(activity.dialogContext, "分享到微博", "正在提交分享到微博...", "",
				true, new PostShareSubmitTask(this)).start();
	}

}
