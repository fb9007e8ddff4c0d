/*
 * Loads the hot search words and the recommended words from HotSearchManager into the activity. On
 * finish it calls showRecommend so the activity can display them.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.HotSearchManager;
import com.talrevio.changsha.utility.AppException;

class HotWordLoadCallback implements TaskCallback {
	
	final SearchHotWordActivity activity;
	
	HotWordLoadCallback(SearchHotWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// hotWords is assigned before recomWords is fetched. A failure in the second fetch
		// therefore leaves hotWords already updated.
		activity.hotWords = HotSearchManager.getInstance(activity.appContext).getHotSearchWords();
		activity.recomWords = HotSearchManager.getInstance(activity.appContext).getHotRecommendWords();
	}

	@Override
	public void onError(AppException e) {
	}

	@Override
	public void onFinish() {
		activity.showRecommend();
	}
}
