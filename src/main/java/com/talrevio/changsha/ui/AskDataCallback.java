/*
 * Loads one page of the user's questions. run fetches 10 items for the current page into items,
 * and then onError or onFinish posts a failure or success runnable to the activity's handler.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.SearchListService;
import com.talrevio.changsha.utility.AppException;

class AskDataCallback implements TaskCallback {
	final AskActivity activity;
	
	AskDataCallback(AskActivity askActivity) {
		this.activity = askActivity;
	}

	@Override
	public void run() throws AppException {
		// The one-element array lets the service overwrite the count. pageNumber advances only
		// after a call that did not throw, so a retry requests the same page.
		int[] count = new int[1];
		count[0] = activity.loadedCount;
		activity.items = SearchListService.getInstance(activity.activityContext)
				.getMyAskList(activity.sessionId, String.valueOf(activity.pageNumber), String.valueOf(10), count);
		activity.loadedCount = count[0];
		activity.pageNumber++;
	}

	@Override
	public void onError(AppException e) {
		activity.handler.post(new AskFailedRunnable(this));
	}

	@Override
	public void onFinish() {
		activity.handler.post(new AskSuccessRunnable(this));
	}
}
