/*
 * Handles a choice in the share dialog by opening PostShareActivity. It passes the scenic spot's
 * module, id and title plus a weibo_type extra.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ScenicInfoShareListener implements DialogInterface.OnClickListener {
	final ScenicInfoDetailActivity activity;
	ScenicInfoShareListener(ScenicInfoDetailActivity scenicInfoDetailActivity) {
		activity=scenicInfoDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// 第一项发送到新浪微博，其余发送到QQ
		String weiboType = which == 0 ? "sina" : "qq";

		Intent intent = new Intent(activity.context,
				PostShareActivity.class);

		intent.putExtra("moduleID", activity.moduleId);
		intent.putExtra("info_id", activity.infoId);
		// This reads scenicDetail, so the detail must have loaded before the share dialog is used.
		intent.putExtra("info_title", activity.scenicDetail.getInfoTitle());
		intent.putExtra("weibo_type", weiboType);

		activity.context.startActivity(intent);
	}
}
