/*
 * Handles the confirm button of the free-text error dialog. If the trimmed text is empty, it shows
 * a toast and submits nothing. Otherwise it runs SubmitErrorDescriptionTask under a ProgressTask
 * with that text.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talrevio.changsha.app.ProgressTask;

class ErrorDescriptionClickListener implements DialogInterface.OnClickListener {
	final FoodInfoErrorTypeClickListener typeListener;

	ErrorDescriptionClickListener(FoodInfoErrorTypeClickListener errorTypeListener) {
		this.typeListener = errorTypeListener;
	}

	public void onClick(DialogInterface dialog, int id) {
		// Because of the trim, text made only of spaces counts as empty.
		String content = this.typeListener.activity.errorEditText.getText().toString().trim();
		if (content.length() == 0){
			Toast.makeText(this.typeListener.activity.parentContext, "内容不能为空，请输入内容", Toast.LENGTH_LONG).show();
		} else {
			new ProgressTask(typeListener.activity.parentContext, "提交信息报错", "正在提交...", "提交信息报错成功。", true,
					new SubmitErrorDescriptionTask(this, content))
					.start();
		}
	}


}
