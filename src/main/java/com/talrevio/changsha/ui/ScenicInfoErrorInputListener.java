/*
 * Handles OK on the free-text error dialog. It reads the text in the scenic activity's errorEdit.
 * If the text is empty it shows a warning toast; otherwise it starts a progress task that submits
 * the text through ScenicInfoErrorSubmitCallback.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talrevio.changsha.app.ProgressTask;

class ScenicInfoErrorInputListener implements DialogInterface.OnClickListener {
	final ScenicInfoErrorTypeListener owner;

	ScenicInfoErrorInputListener(ScenicInfoErrorTypeListener scenicInfoErrorTypeListener) {
		owner=scenicInfoErrorTypeListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The text is trimmed first, so input made only of spaces counts as empty and nothing is
		// submitted.
		String content = owner.activity.errorEdit.getText().toString().trim();

		if (content.length() == 0) {
			Toast.makeText(owner.activity.appContext,
					"内容不能为空，请输入内容", Toast.LENGTH_LONG).show();
		}else{
			ProgressTask progressTask = new ProgressTask(
					owner.activity.appContext, "提交信息报错", "正在提交...",
					"提交信息报错成功。", true, new ScenicInfoErrorSubmitCallback(this,
							content));
			progressTask.start();
		}
			
	}
}
