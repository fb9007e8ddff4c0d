/*
 * Turns the error type picked in a list dialog into an error report for the shown item. The
 * clicked position is mapped to a numeric errorType stored on the activity. That type chooses one
 * of three paths: open a full report screen, ask for free text in a second dialog, or submit the
 * picked label straight away.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.utility.AppLogger;

/**
 * predefined error type
 */
class FoodInfoErrorTypeClickListener implements DialogInterface.OnClickListener {
	final FoodInfoDetailActivity activity;
	private final CharSequence[] items;

	FoodInfoErrorTypeClickListener(FoodInfoDetailActivity aactivity, CharSequence[] acs)	{
		this.activity = aactivity;
		this.items = acs;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int informationClickFlag) {
		// Positions map as 0→3, 1→2, 2→1 and 3→9; any other position leaves the activity's
		// previous errorType in place.
		switch (informationClickFlag) {
			case 0: this.activity.errorType = 3; break;
			case 1: this.activity.errorType = 2; break;
			case 2: this.activity.errorType = 1; break;
			case 3: this.activity.errorType = 9; break;
		}

		AppLogger.info("errorType:" + this.activity.errorType);
		// Type 1 (position 2) opens ReportErrorActivity with the ids, class name and the loaded
		// detail's title, address and phone, so detail must already be loaded.
		if (this.activity.errorType == 1) {
			Intent postIntent = new Intent(this.activity.activityContext, ReportErrorActivity.class);
			postIntent.putExtra("moduleID", this.activity.moduleId);
			postIntent.putExtra("calss_id", this.activity.classId);
			postIntent.putExtra("class_name", this.activity.className);
			postIntent.putExtra("info_id", this.activity.infoId);
			postIntent.putExtra("info_title", this.activity.detail.getInfoTitle());
			postIntent.putExtra("info_address", this.activity.detail.getAddress());
			postIntent.putExtra("info_tel", this.activity.detail.getTel());
			this.activity.startActivity(postIntent);
		} else if (this.activity.errorType == 9) {
			// The EditText is stored on the activity so ErrorDescriptionClickListener can read it
			// when the user confirms.
			this.activity.errorEditText = new EditText(this.activity.parentContext);
			this.activity.errorEditText.setHeight(200);

			new AlertDialog.Builder(this.activity.parentContext)
					.setTitle("报错内容描述")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(this.activity.errorEditText)
					.setPositiveButton("确定", new ErrorDescriptionClickListener(this))
					.show();
		} else {
			AppLogger.info("商户已经关闭   地理位置错误");
			// Types 3 and 2 (positions 0 and 1) are submitted at once, using the list label at the
			// clicked position as the description.
			new ProgressTask(this.activity.parentContext, "提交信息报错", "正在提交...", "提交信息报错成功。", true, new SubmitPresetErrorTask(this, items, informationClickFlag)).start();
		}
	}



}
