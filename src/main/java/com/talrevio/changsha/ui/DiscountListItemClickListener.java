/*
 * Opens the discount detail screen for the tapped row.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.model.DiscountInfo;

class DiscountListItemClickListener implements AdapterView.OnItemClickListener {

	final DiscountInfoListActivity activity;

	DiscountListItemClickListener(DiscountInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Get info instance
		DiscountInfo info = (DiscountInfo) parent.getItemAtPosition(position);
		// go into detail activity
		Intent intent = new Intent(this.activity.activityContext, DiscountInfoDetailActivity.class);
		// The module id and discount id come from the tapped DiscountInfo and the class id from
		// the list activity, sent under the keys moduleID, calss_id and info_id.
		intent.putExtra("moduleID", info.getModuleId());
		intent.putExtra("calss_id", this.activity.classId);
		intent.putExtra("info_id", info.getDiscountId());
		this.activity.activityContext.startActivity(intent);
	}

}
