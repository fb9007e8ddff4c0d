/*
 * Fetches the whole common-info list for the activity's module and class ids in one call, sets
 * totalCount to its size, then shows the list on finish.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CommonInfoManager;
import com.talrevio.changsha.utility.AppException;

class SendCompanyLocDataCallback implements TaskCallback {

	final SendCompanyLocListActivity activity;

	SendCompanyLocDataCallback(SendCompanyLocListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		activity.allItems = CommonInfoManager.getInstance(activity.container).getCommonInfoList(
            String.valueOf(activity.moduleId), String.valueOf(activity.classId), "", new String[0], "");
		// totalCount is the size of the full fetched list. ListVisibilityRunnable compares it with
		// loadedCount to decide whether to show the footer.
		activity.totalCount = activity.allItems.size();
	}

	@Override
	public void onError(AppException e) {
		e.printStackTrace();
	}

	@Override
	public void onFinish() {
		activity.showList();
	}
}
