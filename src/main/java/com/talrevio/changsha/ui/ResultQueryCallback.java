package com.talrevio.changsha.ui;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.SearchKeywordService;
import com.talrevio.changsha.utility.AppException;

/**
 * ResultQueryCallback
 * 
 */
class ResultQueryCallback implements TaskCallback {
	
	// Activity reference
	final TrafficQueryResultActivity activity;

	ResultQueryCallback(TrafficQueryResultActivity activity){
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#onError(com.talrevio.changsha.utility.AppException)
	 */
	@Override
	public void onError(AppException e) {
		activity.handler.post(new ResultLoadFailedRunnable(this));
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#onFinish()
	 */
	@Override
	public void onFinish() {
		activity.handler.post(new ResultLoadSuccessRunnable(this));
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#run()
	 */
	@Override
	public void run() throws AppException {
		// View changes go through the activity's handler here, because run() may execute off the
		// UI thread.
		activity.handler.post(new ResultLoadingRunnable(this));
		
		// The one-slot array is an in/out parameter: it carries the known total in and receives
		// the server's total back.
		int[] count = new int[1];
		count[0] = activity.totalCount;
		
		// Requests page currentPage with a fixed page size of 10 rows; only a loaded page advances it.
		activity.results = SearchKeywordService.getInstance(activity.context).getTrafficInfo(
				String.valueOf(activity.trafficQueryType),
				String.valueOf(activity.trafficType), 
				activity.trafficNumber,
				activity.originCity,
				activity.terminalCity,
				activity.context.getResources().getString(R.string.city_id),
				activity.currentPage, 
				10,
				count
				);
		
		activity.totalCount = count[0];
		activity.currentPage++;
		
		// New rows are appended on the UI thread (ResultLoadSuccessRunnable), not replaced, so
		// earlier pages stay in items and loadedCount grows by this page's size.
		activity.loadedCount = activity.loadedCount + activity.results.size();
	}
	
}
