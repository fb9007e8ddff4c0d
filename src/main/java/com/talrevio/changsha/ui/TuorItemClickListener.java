/*
 * Opens ScenicTuorInfoActivity for a tapped tour row, passing the tour category as moduleID, the
 * list's class id and the item's info id. The clicked item must be a ShopListItem.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.ShopListItem;

/**
 * TuorItemClickListener
 * 
 */
class TuorItemClickListener implements AdapterView.OnItemClickListener {
	
	final TuorListActivity activity;

	TuorItemClickListener(TuorListActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		ShopListItem item = (ShopListItem) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity.activityContext, ScenicTuorInfoActivity.class);
		intent.putExtra("moduleID", CategoryList.CATEGORY_TOUR);
		// The extra key is calss_id exactly as written, and the receiving screen must read this
		// same key.
		intent.putExtra("calss_id", activity.classId);
		intent.putExtra("info_id", item.getInfoId());
		activity.activityContext.startActivity(intent);
	}

	
}
