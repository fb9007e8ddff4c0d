/*
 * Task callback whose run step loads the scenic detail for the activity's infoId into
 * scenicDetail. onFinish then calls showDetail, and errors are only printed as stack traces.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ScenicRepository;
import com.talrevio.changsha.utility.AppException;

class ScenicInfoLoadCallback implements TaskCallback {
	final ScenicInfoDetailActivity activity;
	  ScenicInfoLoadCallback(ScenicInfoDetailActivity scenicInfoDetailActivity) {
		activity=scenicInfoDetailActivity;
	}

	@Override
	public void run() throws AppException {
		activity.scenicDetail = ScenicRepository.getInstance(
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
