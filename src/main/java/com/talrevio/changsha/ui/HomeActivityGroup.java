/*
 * Hosts the home screen: onCreate publishes this group in the static homeGroup and starts
 * HomeActivity through it, while the overrides log and delegate to AppActivityGroupBase.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.os.Bundle;

import com.talrevio.changsha.utility.LogUtil;

/**
 * 
 * ClassName: HomeActivityGroup
 * 
 * @Description: 首页界面定义
 * 
 */
public class HomeActivityGroup extends AppActivityGroupBase {

	public static AppActivityGroupBase homeGroup;

	@Override
	public void clearToRoot() {
		super.clearToRoot();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.debug("HomeActivityGroup onActivityResult");

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before HomeActivity starts, because that activity opens screens through
		// homeGroup; a newer group instance replaces it.
		homeGroup = this;
		Intent intent = new Intent(this, HomeActivity.class);
		homeGroup.startActivity(intent);
	}

	@Override
	public void startActivity(Intent intent) {
		LogUtil.debug("HomeActivityGroup startActivity");

		super.startActivity(intent);
	}
}
