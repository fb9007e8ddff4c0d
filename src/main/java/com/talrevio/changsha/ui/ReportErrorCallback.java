/*
 * Task callback that submits an error report built from the report activity's fields through
 * ShareHelper.submitLocation. In onFinish it shows a thank-you alert, and that alert's OK button
 * finishes the activity through ReportErrorSuccessListener. onError does nothing.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.utility.AppException;

class ReportErrorCallback implements TaskCallback {
	final ReportErrorActivity activity;
	

	 ReportErrorCallback(ReportErrorActivity reportErrorActivity) {
		activity=reportErrorActivity;
	}

	@Override
	public void run() throws AppException {

		// 提交信息报错
		ShareHelper.getInstance(activity.appContext).submitLocation(
				activity.reportStatus, activity.moduleId, activity.infoId,
				activity.userContact, 0, 0, 0, activity.infoTitle,
				activity.infoAddress, activity.className,
				activity.classId,
				activity.infoTel, activity.errorMsg);
	}

	@Override
	public void onError(AppException ex) {
	}

	@Override
	public void onFinish() {
		// The alert is built on groupContext rather than appContext, and its button closes the
		// report screen.
		AlertDialog.Builder ad = new AlertDialog.Builder(activity.groupContext);
		ad.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
				.setMessage("感谢您的反馈，您的信息错误报告提交成功。")
				.setPositiveButton("确定", new ReportErrorSuccessListener(this))
				.show();

	}

}
