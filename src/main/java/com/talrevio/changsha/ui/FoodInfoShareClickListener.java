/*
 * When a share target is picked in a dialog, starts PostShareActivity for the shown item with its
 * module id, info id and loaded title as extras.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * share listener object
 */
class FoodInfoShareClickListener implements DialogInterface.OnClickListener {
	final FoodInfoDetailActivity activity;

	FoodInfoShareClickListener(FoodInfoDetailActivity foodInfoDetailActivity) {
		this.activity = foodInfoDetailActivity;
	}

	public void onClick(DialogInterface dialog, int flag) {
		String weiboType="";
		// Position 0 chooses "sina"; any other position chooses "qq".
		if (flag == 0) {
			weiboType = "sina";
		}else{
			weiboType = "qq";
		}
		
		Intent postIntent = new Intent(this.activity.activityContext, PostShareActivity.class);

		postIntent.putExtra("moduleID", this.activity.moduleId);
		postIntent.putExtra("info_id", this.activity.infoId);
		postIntent.putExtra("info_title", this.activity.detail.getInfoTitle());
		postIntent.putExtra("weibo_type", weiboType);

		this.activity.activityContext.startActivity(postIntent);
	}
}
