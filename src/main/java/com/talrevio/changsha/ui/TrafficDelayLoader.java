package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

/**
 * Fetches one page of 10 records; footer changes are posted through uiHandler, not made here.
 */
class TrafficDelayLoader implements TaskCallback{

	final MyTrafficDelayInfoListActivity activity;

	TrafficDelayLoader(MyTrafficDelayInfoListActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() throws AppException{
		activity.uiHandler.post(new LoadingStateRunnable(this));

		// The one-element array lets getMyTrafficDelayInfoList hand back a second result; it goes to
		// totalCount, which LoadFinishRunnable compares with loadedCount.
		int[] outOffset = new int[] { this.activity.totalCount};
		String usertel = UserAccountService.getInstance(activity.appContext).getUserId();
		
		this.activity.trafficList = UserAccountService.getInstance(activity.appContext).getMyTrafficDelayInfoList(usertel, String
				.valueOf(activity.pageNumber), String.valueOf(10), outOffset);
		activity.totalCount = outOffset[0];

		// Advances even when the page comes back empty.
		this.activity.pageNumber += 1;
		// LoadSuccessRunnable appends the page to trafficInfos on the UI thread.
		activity.loadedCount += this.activity.trafficList.size();
	}

	@Override
	public void onError(AppException exception){
		activity.uiHandler.post(new LoadFailureRunnable(this));

	}

	@Override
	public void onFinish(){
		activity.uiHandler.post(new LoadSuccessRunnable(this));
	}
}
