/*
 * Hosts the More tab's activities. onCreate publishes the instance in the static current, then
 * starts MoreActivity through itself as the first child. The other overrides log and delegate to
 * AppActivityGroupBase.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.os.Bundle;

import com.talrevio.changsha.utility.LogUtil;

public class MoreActivityGroup extends AppActivityGroupBase {

	public static AppActivityGroupBase current;

	@Override
	public void clearToRoot() {
		super.clearToRoot();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.debug("MoreActivityGroup onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Set before the first child starts, because MoreActivity and MainTabActivity.onTabChanged
		// reach the group only through this field.
		current = this;
		
		final Intent intent = new Intent(this, MoreActivity.class);
		current.startActivity(intent);
	}

	@Override
	public void startActivity(Intent intent) {
		LogUtil.debug("MoreActivityGroup startActivity");
		super.startActivity(intent);
	}
}
