/*
 * Hosts the user-center screens as an activity group. onCreate stores itself in the static
 * instance, which other screens use to open activities inside this group, and then opens
 * UserCenterActivity as the first screen.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.os.Bundle;

import com.talrevio.changsha.utility.LogUtil;

public class UserActivityGroup extends AppActivityGroupBase {

	public static AppActivityGroupBase instance;

	@Override
	public void clearToRoot() {
		super.clearToRoot();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.debug("UserActivityGroup onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned after super.onCreate and before the first child starts, so code that runs later
		// can reach instance.
		instance = this;
		Intent intent = new Intent(this, UserCenterActivity.class);
		instance.startActivity(intent);
	}

	@Override
	public void startActivity(Intent intent) {
		LogUtil.debug("UserActivityGroup startActivity");
		super.startActivity(intent);
	}
}
