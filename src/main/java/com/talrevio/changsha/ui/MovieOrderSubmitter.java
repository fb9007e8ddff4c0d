/*
 * Sends the activity's movie order through RemoteQuery in run, and in onFinish shows a success
 * alert whose button closes the activity.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.RemoteQuery;
import com.talrevio.changsha.utility.AppException;

class MovieOrderSubmitter implements TaskCallback{
	final PostMovieOrderActivity activity;

	MovieOrderSubmitter(PostMovieOrderActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() throws AppException{

		// Arguments go by position: infoId, tel, an empty string, selectedDayIndex, movieId,
		// planId, seatsParam, autoAdjust and a trailing empty string; infoId, selectedDayIndex and
		// autoAdjust are turned into strings with String.valueOf.
		RemoteQuery.getInstance(this.activity.appContext).submitReport(String.valueOf(this.activity.infoId),
				this.activity.tel, "", String.valueOf(this.activity.selectedDayIndex), this.activity.movieId,
				this.activity.planId, this.activity.seatsParam, String.valueOf(this.activity.autoAdjust), "");
	}

	@Override
	public void onError(AppException error){
	}

	@Override
	public void onFinish(){
		// Shown whenever onFinish runs; its button finishes the activity through
		// OrderSuccessDialogListener.
		new AlertDialog.Builder(this.activity.dialogContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
				.setMessage("预订成功!").setPositiveButton("确定", new OrderSuccessDialogListener(this)).show();
	}
}
