/*
 * Opens NewOpenDetailActivity for a tapped row, passing the row's module id, the activity's
 * classId and the row's info id as extras.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.model.ShopListItem;

class NewOpenItemClickListener implements AdapterView.OnItemClickListener{

	final NewOpenListActivity activity;

	NewOpenItemClickListener(NewOpenListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id){
		// The adapter's items must be ShopListItem objects, or this cast throws
		// ClassCastException.
		ShopListItem item = (ShopListItem)parent.getItemAtPosition(position);
		Intent intent = new Intent(activity.appContext, NewOpenDetailActivity.class);

		intent.putExtra("moduleID", item.getModuleId());
		intent.putExtra("calss_id", activity.classId);
		intent.putExtra("info_id", item.getInfoId());
		activity.appContext.startActivity(intent);
	}
}
