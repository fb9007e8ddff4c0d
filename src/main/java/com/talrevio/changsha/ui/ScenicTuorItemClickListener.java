/*
 * Opens ScenicTuorInfoDetailActivity for the tapped scenic spot. It forwards the tour activity's
 * module, class id and class name, and passes the spot's own id as info_id.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.model.ScenicSpotBrief;

class ScenicTuorItemClickListener implements AdapterView.OnItemClickListener {
	final ScenicTuorInfoActivity activity;
	
	ScenicTuorItemClickListener(ScenicTuorInfoActivity scenicTuorInfoActivity) {
		activity=scenicTuorInfoActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Object itemAtPosition = parent.getItemAtPosition(position);

		// This assumes the list holds ScenicSpotBrief entries; any other item type makes this cast
		// throw ClassCastException.
		ScenicSpotBrief info = (ScenicSpotBrief) itemAtPosition;

		Intent intent = new Intent(activity.context,
				ScenicTuorInfoDetailActivity.class);

		intent.putExtra("moduleID", activity.moduleId);
		intent.putExtra("calss_id", activity.classId);
		intent.putExtra("class_name", activity.className);

		intent.putExtra("info_id", info.getScenicInfoId());

		activity.context.startActivity(intent);
	}
}
