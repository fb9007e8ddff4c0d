package com.talrevio.changsha.ui;

import android.app.AlertDialog;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.SearchKeywordService;
import com.talrevio.changsha.utility.AppException;

/**
 * TrainInfoLoadCallback
 * 
 */
class TrainInfoLoadCallback implements TaskCallback {

	// Activity reference
	final TrafficTrainInfoActivity activity;

	/**
	 * @param activity
	 *            TrafficTrainInfoActivity
	 */
	TrainInfoLoadCallback(TrafficTrainInfoActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#onError(com.talrevio.changsha.utility.AppException)
	 */
	public void onError(AppException e) {
		// Errors are only logged; no message reaches the user from here.
		e.printStackTrace();
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#onFinish()
	 */
	public void onFinish() {
		// The result is bound before the views are set up; an empty list offers retry or leaving
		// instead.
		if (activity.trains.size() > 0) {
			activity.buildRows();
			activity.showList();
		} else {
			new AlertDialog.Builder(activity.context).setTitle("提醒")
					.setMessage("暂无此车次信息，请重新输入").setPositiveButton("重试",
							new TrainRetryDialogListener(this))
					.setNegativeButton("返回", new TrainCancelDialogListener(this))
					.show();
		}
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#run()
	 */
	public void run() throws AppException {
		// Replaces trains; onFinish calls size() on it, so this must not leave it null.
		activity.trains = SearchKeywordService.getInstance(
				activity.context).getTrainInfo(activity.originCity, activity.terminalCity, activity.trafficTime);
	}

}
