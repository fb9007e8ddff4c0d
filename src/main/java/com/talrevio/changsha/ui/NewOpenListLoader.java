/*
 * Fetches the full list for the activity's moduleId and classId in run, stores it in allItems with
 * its size in totalCount, and calls the activity's loadData in onFinish.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CommonInfoManager;
import com.talrevio.changsha.utility.AppException;

class NewOpenListLoader implements TaskCallback{

	final NewOpenListActivity activity;

	NewOpenListLoader(NewOpenListActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() throws AppException{
		// The last argument orders results by Star and then UpdateTime, both descending.
		activity.allItems = CommonInfoManager.getInstance(activity.parentContext).getCommonInfoList(String
				.valueOf(activity.moduleId), String.valueOf(activity.classId), "",
				new String[] {}, "Star desc,UpdateTime desc");

		// totalCount holds the total count that footer visibility is checked against.
		activity.totalCount = activity.allItems.size();
	}

	@Override
	public void onError(AppException exception){
		exception.printStackTrace();
	}

	@Override
	public void onFinish(){
		activity.loadData();
	}
}
