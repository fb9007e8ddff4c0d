/*
 * Handles the result of the weibo login dialog on the binding screen. Cancel shows a toast,
 * success runs SinaLoginTask with the returned bundle inside a ProgressTask, and both error paths
 * build the same alert from the exception message and pass it to DialogDismisser with 2000L.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.talrevio.changsha.app.ProgressTask;
import com.weibo.net.DialogError;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

class WeiboAuthListener implements WeiboDialogListener {
	final WeiboBindSettingActivity activity;

	WeiboAuthListener(WeiboBindSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity.containerContext, "微博登陆已取消",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Bundle values) {
		new ProgressTask(activity.containerContext, "处理绑定", "正在绑定...", "", true,
				new SinaLoginTask(this, values)).start();
	}

	@Override
	public void onError(DialogError e) {
		AlertDialog dialog = new AlertDialog.Builder(activity.containerContext)
				.setTitle("微博登陆失败").setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(e.getMessage()).create();
		new DialogDismisser(dialog).showThenDismiss(2000L);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// Only this error path prints a stack trace; the dialog it then builds matches the one in
		// onError.
		e.printStackTrace();
		AlertDialog dialog = new AlertDialog.Builder(activity.containerContext)
				.setTitle("微博登陆失败").setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(e.getMessage()).create();
		new DialogDismisser(dialog).showThenDismiss(2000L);
	}
}
