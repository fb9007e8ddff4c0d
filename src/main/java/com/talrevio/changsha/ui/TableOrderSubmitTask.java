/*
 * Submits a table booking: run joins the chosen day and time into epoch seconds and sends them
 * with the form fields, and onFinish shows a success dialog whose button closes the screen.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CommonInfoManager;
import com.talrevio.changsha.utility.AppException;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class TableOrderSubmitTask implements TaskCallback {

	final PostTableOrderActivity activity;

	TableOrderSubmitTask(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		long time = 0;
		// The day button's text is cut at its first space, keeping only the leading yyyy-MM-dd
		// part; the time button adds HH:mm.
		String date = activity.selectDayButton.getText().toString()
				.split(" ")[0];

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			// Milliseconds are divided by 1000, so whole seconds are sent, parsed in the device's
			// time zone.
			time = format
					.parse(date
							+ " "
							+ activity.selectTimeButton.getText()
									.toString()).getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparsable day or time stops with an AppException, so submitOrder is not reached.
			throw new AppException("请选择就餐时间！");
		}
		CommonInfoManager.getInstance(activity.context).submitOrder(
				activity.infoId, activity.phone,
				activity.contactName, time, activity.diners,
				activity.selectedSex, activity.selectedHour,
				activity.remark);

	}

	@Override
	public void onError(AppException e) {

	}

	@Override
	public void onFinish() {
		new AlertDialog.Builder(activity.dialogContext)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("提示").setMessage("预订成功!")
				.setPositiveButton("确定",
						new TableOrderSuccessClickListener(this)).show();
	}

}
