/*
 * Handles a choice in the scenic error type list. The chosen index is mapped to a numeric
 * errorType stored on the activity, and that code picks the path. Type 1 opens ReportErrorActivity
 * with the spot's ids and title. Type 9 opens a text dialog whose OK is handled by
 * ScenicInfoErrorInputListener. Any other type is submitted at once in a progress task, with the
 * chosen item's label as the content.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.talrevio.changsha.app.ProgressTask;

class ScenicInfoErrorTypeListener implements DialogInterface.OnClickListener {
	final ScenicInfoDetailActivity activity;
	private final CharSequence[] items;

	ScenicInfoErrorTypeListener(ScenicInfoDetailActivity indirect, CharSequence[] itemArray) {
		activity = indirect;
		items = itemArray;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Index 0 maps to 3, 1 to 2, 2 to 1 and 3 to 9. Any other index keeps the previous
		// errorType.
		switch (which) {
		case 0:
			activity.errorType = 3;
			break;
		case 1:
			activity.errorType = 2;
			break;
		case 2:
			activity.errorType = 1;
			break;
		case 3:
			activity.errorType = 9;
			break;
		default:
			break;
		}

		if (activity.errorType == 1) {
			Intent intent = new Intent(activity.context,
					ReportErrorActivity.class);

			intent.putExtra("moduleID", activity.moduleId);
			intent.putExtra("calss_id", activity.classId);
			intent.putExtra("class_name", activity.className);
			intent.putExtra("info_id", activity.infoId);
			intent.putExtra("info_title", activity.scenicDetail.getInfoTitle());
			intent.putExtra("info_address", "");
			intent.putExtra("info_tel", "");

			activity.startActivity(intent);
		} else {
			if (activity.errorType == 9) {// 输入后提交内容

				activity.errorEdit = new EditText(
						activity.appContext);

				activity.errorEdit.setHeight(200);

				new AlertDialog.Builder(activity.appContext)
						.setTitle("报错内容描述")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setView(activity.errorEdit)
						.setPositiveButton("确定",
								new ScenicInfoErrorInputListener(this)).show();
			} else {
				ProgressTask progressTask = new ProgressTask(
						activity.appContext, "提交信息报错", "正在提交...",
						"提交信息报错成功。", true, new ScenicInfoErrorTypeSubmitCallback(
								this, items, which));
				progressTask.start();
			}
		}

	}
}
