/*
 * Opens InfoDetailActivity for a tapped scenic spot. It passes the scenic activity's module, class
 * id and class name along with the spot's own id.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.model.ScenicSpotBrief;

class ScenicInfoItemClickListener implements AdapterView.OnItemClickListener {
	final ScenicInfoDetailActivity activity;

	ScenicInfoItemClickListener(
			ScenicInfoDetailActivity scenicInfoDetailActivity) {
		activity = scenicInfoDetailActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Object itemAtPosition = parent.getItemAtPosition(position);

		ScenicSpotBrief info = (ScenicSpotBrief) itemAtPosition;

		Intent intent = new Intent(activity.context, InfoDetailActivity.class);

		intent.putExtra("moduleID", activity.moduleId);
		intent.putExtra("calss_id", activity.classId);
		intent.putExtra("class_name", activity.className);
		// This uses the tapped spot's getScenicInfoId, not the current activity's infoId, so the
		// new screen shows the tapped spot.
		intent.putExtra("info_id", info.getScenicInfoId());

		activity.context.startActivity(intent);
	}
}
