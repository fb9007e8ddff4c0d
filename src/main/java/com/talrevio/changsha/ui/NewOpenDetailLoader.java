/*
 * Loads the detail record for the activity's infoId into activity.detail in run, then has the
 * activity fill its views in onFinish.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CommonInfoDetailManager;
import com.talrevio.changsha.utility.AppException;

class NewOpenDetailLoader implements TaskCallback{
	final NewOpenDetailActivity activity;

	NewOpenDetailLoader(NewOpenDetailActivity activity){

		this.activity = activity;
	}

	@Override
	public void run() throws AppException{
		// infoId goes to the manager as a string; populateViews then reads the detail stored here.
		activity.detail = CommonInfoDetailManager.getInstance(activity.appContext).getDetail(String.valueOf(activity.infoId));
	}

	@Override
	public void onError(AppException exception){
		exception.printStackTrace();
	}

	@Override
	public void onFinish(){
		activity.populateViews();
	}
}
