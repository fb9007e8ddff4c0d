/*
 * Hosts the search screens. onCreate publishes itself in the static activeGroup and starts
 * SearchHotWordActivity as the first child, and later screens push their children through
 * activeGroup. The overrides only add debug logging before delegating to AppActivityGroupBase.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.os.Bundle;

import com.talrevio.changsha.utility.LogUtil;

public class SearchActivityGroup extends AppActivityGroupBase {
	public static AppActivityGroupBase activeGroup;

	@Override
	public void clearToRoot() {
		super.clearToRoot();
	}

	/*
	 * 系统函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.debug("SearchActivityGroup onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.debug("SearchActivityGroup onCreate");
		super.onCreate(savedInstanceState);
		// Set before the first child starts, because that child opens the results screen through
		// activeGroup.
		activeGroup = this;
		Intent intent = new Intent(this, SearchHotWordActivity.class);
		activeGroup.startActivity(intent);
	}

	@Override
	public void startActivity(Intent intent) {
		LogUtil.debug("SearchActivityGroup startActivity");
		super.startActivity(intent);
	}
}
