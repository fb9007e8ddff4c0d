/*
 * Dialog button handler that logs the user out, puts the command button back to the login label,
 * clears loggedIn and shows a short logged-out toast.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talrevio.changsha.service.UserAccountService;

class LogoutClickListener implements android.content.DialogInterface.OnClickListener {
	final UserCenterActivity activity;

	LogoutClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		(UserAccountService.getInstance(activity.parentContext)).logout();
		activity.cmdButton.setText("登录");
		activity.loggedIn = false;
		Toast.makeText(activity.context, "已退出登录", Toast.LENGTH_SHORT).show();
	}

}
