/*
 * Runs one search page of up to 20 results for the activity's keyword, class id and the city id
 * from resources. The results go into dataList and the total into totalCount. Loading, failure and
 * finish each post a runnable to the activity's handler to update the footer and list.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.HotSearchManager;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

class SearchResultLoadCallback implements TaskCallback {

	final SearchResultActivity activity;
	
	SearchResultLoadCallback(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		// Posted before the search call so the footer can show loading while it runs.
		activity.handler.post(new SearchResultLoadingRunnable(this));
		
		// receives the total result count
		int[] total = new int[] {activity.totalCount};
		// The array starts with the current totalCount; search writes the new total into total[0],
		// which is copied back just below.
		activity.dataList = HotSearchManager.getInstance(activity.groupContext).search(activity.keyWord, "0", activity.classId, 
				activity.appContext.getResources().getString(R.string.city_id), activity.pageStart, 20, total);
		activity.totalCount = total[0];
		LogUtil.debug("totalCount:" + String.valueOf(activity.totalCount));
	}

	@Override
	public void onError(AppException e) {
		// loadData advanced pageStart for the failed page; step back so that a retry asks for it again.
		activity.pageStart -= 1;
		activity.handler.post(new SearchResultFailedRunnable(this));
	}

	@Override
	public void onFinish() {
		activity.handler.post(new SearchResultLoadedRunnable(this));
	}
}
