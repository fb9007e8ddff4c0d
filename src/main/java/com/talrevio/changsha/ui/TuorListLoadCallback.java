/*
 * run loads the whole tour list for the activity's module and class, ordered by star and then by
 * update time, and stores it in allItems. page is set to the list's size, which
 * TuorPageLoadedRunnable compares with total to decide whether the footer shows. onFinish then
 * calls setupViews, and errors are only printed.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CommonInfoManager;
import com.talrevio.changsha.utility.AppException;

/**
 * TuorListLoadCallback
 * 
 */
class TuorListLoadCallback implements TaskCallback {
	
	// Host activity
	final TuorListActivity activity;
	
	TuorListLoadCallback(TuorListActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#onError(com.talrevio.changsha.utility.AppException)
	 */
	public void onError(AppException e) {
		e.printStackTrace();
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#onFinish()
	 */
	public void onFinish() {
		activity.setupViews();
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#run()
	 */
	public void run() throws AppException {
		activity.allItems = CommonInfoManager.getInstance(activity.parentContext)
			.getCommonInfoList(
				String.valueOf(activity.moduleId), 
				String.valueOf(activity.classId),
				"", 
				new String[0],
				"Star desc,UpdateTime desc");
		activity.page = activity.allItems.size();
	}
	
}
