/*
 * Task callback whose run step loads the scenic detail for the tour activity's infoId from
 * ScenicRepository into its detail field. onFinish then calls showDetail, and errors are only
 * printed.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ScenicRepository;
import com.talrevio.changsha.utility.AppException;

class ScenicTuorLoadCallback implements TaskCallback {
	final ScenicTuorInfoActivity activity;
	ScenicTuorLoadCallback(ScenicTuorInfoActivity scenicTuorInfoActivity) {activity=scenicTuorInfoActivity;}

		@Override
		public void run() throws AppException {
			activity.detail = ScenicRepository.getInstance(
					activity.appContext).getDetail(
					String.valueOf(activity.infoId));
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
