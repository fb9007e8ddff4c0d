/*
 * run looks up one public info entry by infoId through PublicInfoCache and stores it in infoData;
 * onFinish has the activity bind it.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.PublicInfoCache;
import com.talrevio.changsha.utility.AppException;

class PublicInfoDetailTask implements TaskCallback {

	final PublicInfoDetailActivity activity;

	PublicInfoDetailTask(PublicInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		activity.infoData = PublicInfoCache.getInstance(
				activity.dialogContext).getPublicInfo(
				String.valueOf(activity.infoId));
	}

	@Override
	public void onError(AppException e) {
		// A failure is only printed here; nothing is shown to the user.
		e.printStackTrace();
	}

	@Override
	public void onFinish() {
		activity.bindData();
	}

}
