/*
 * Loads the price days for the activity's room id into dayList, then asks the activity to bind
 * them on finish.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.HotelManager;
import com.talrevio.changsha.utility.AppException;

class SelectHotelDateCallback implements TaskCallback {

	final SelectHotelDateActivity activity;
	
	SelectHotelDateCallback(SelectHotelDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		activity.dayList = HotelManager.getInstance(activity.appContext).getRoomPrice(String.valueOf(activity.roomId));
	}

	/**
	 * onError does nothing, so a failed fetch leaves dayList as it was before this task.
	 */
	@Override
	public void onError(AppException e) {
		
	}

	@Override
	public void onFinish() {
		activity.bindDays();
	}
}
