package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.PublicInfoCache;
import com.talrevio.changsha.utility.AppException;

/**
 * Loads one page of 20 entries and appends it to infoList, posting footer updates through the
 * handler.
 */
class PublicInfoListLoadTask implements TaskCallback {

	final PublicInfoListActivity activity;

	PublicInfoListLoadTask(PublicInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		// The loading state is posted before the query so the footer is disabled while the query
		// runs.
		activity.handler.post(new PublicInfoLoadingRunnable(this));
		// Load data
		int[] pageIndexHolder = new int[] { activity.totalCount };
		activity.dataList = PublicInfoCache.getInstance(
				activity.groupContext).queryPublicInfoList(
				String.valueOf(activity.classId),
				String.valueOf(activity.pageStart), String.valueOf(20),
				pageIndexHolder);
		activity.totalCount = pageIndexHolder[0];
		activity.pageStart++;
		// PublicInfoLoadSuccessRunnable appends the page to infoList on the UI thread.
		// pageCount adds up the entries loaded so far, not pages. The success runnable compares it
		// with pageIndex.
		activity.loadedCount += activity.dataList.size();
	}

	@Override
	public void onError(AppException e) {
		activity.handler.post(new PublicInfoLoadFailRunnable(this));
	}

	@Override
	public void onFinish() {
		activity.handler.post(new PublicInfoLoadSuccessRunnable(this));
	}

}
