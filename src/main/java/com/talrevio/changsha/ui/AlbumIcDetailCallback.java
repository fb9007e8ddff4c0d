/*
 * Loads one page of up to 20 items on the task for the activity's info id, start page, distance
 * index and category index. It stores the items and the page number back on the activity. Loading,
 * failure and finish each post a UI runnable to the activity's handler.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CommonInfoManager;
import com.talrevio.changsha.utility.AppException;

class AlbumIcDetailCallback implements TaskCallback {

	final AlbumIcDetailActivity activity;

	AlbumIcDetailCallback(AlbumIcDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		activity.handler.post(new TrafficLoadingRunnable(this));
		
		// This one-element array is an out-parameter: fetchBySection writes a count into total[0],
		// which becomes pageNumber.
		int[] total = new int[1];
		activity.items = CommonInfoManager.getInstance(activity.hostContext).fetchBySection(String.valueOf(activity.infoId), activity.startPage, 20, total, 
			activity.distanceIndex, activity.categoryIndex);
		activity.pageNumber = total[0];
	}

	@Override
	public void onError(AppException e) {
		activity.handler.post(new DelayLoadFailedUpdater(this));
	}

	@Override
	public void onFinish() {
		activity.handler.post(new LoadMoreRunnable(this));
	}
}
