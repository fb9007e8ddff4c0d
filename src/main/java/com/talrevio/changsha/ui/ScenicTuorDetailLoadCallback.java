/*
 * Task callback whose run step fetches the tour detail for the activity's infoId through
 * CommonInfoDetailManager into its detail field. onFinish then has the activity show it, and
 * failures are only printed.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CommonInfoDetailManager;
import com.talrevio.changsha.utility.AppException;

class ScenicTuorDetailLoadCallback implements TaskCallback {
	final ScenicTuorInfoDetailActivity activity;
	ScenicTuorDetailLoadCallback(ScenicTuorInfoDetailActivity scenicTuorInfoDetailActivity) {activity=scenicTuorInfoDetailActivity;}

		@Override
		public void run() throws AppException {
			activity.detail = CommonInfoDetailManager.getInstance(
					activity.appContext).getDetail(String.valueOf(activity.infoId));
		}

		@Override
		public void onError(AppException ex) {
			ex.printStackTrace();
		}

		@Override
		public void onFinish() {
			activity.showDetail();
		}
	}
