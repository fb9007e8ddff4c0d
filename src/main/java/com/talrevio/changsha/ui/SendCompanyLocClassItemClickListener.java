/*
 * Opens the location list for a tapped class only when it has no subclasses, passing its record
 * id, class id and name as extras. Taps on classes with subclasses do nothing.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.model.ClassInfo;

class SendCompanyLocClassItemClickListener implements
		AdapterView.OnItemClickListener {

	final SendCompanyLocClassActivity activity;

	SendCompanyLocClassItemClickListener(SendCompanyLocClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		ClassInfo ssClass = (ClassInfo) parent.getItemAtPosition(position);

		if (ssClass.getSubClassNum() == 0) {
			Intent newActivityRequest = new Intent(activity.appContext, SendCompanyLocListActivity.class);
			// The record id travels under moduleID and the class id under calss_id, spelled
			// exactly as here.
			newActivityRequest.putExtra("moduleID", ssClass.getRecordId());
			newActivityRequest.putExtra("calss_id", ssClass.getClassId());
			newActivityRequest.putExtra("class_name", ssClass.getClassName());
			activity.appContext.startActivity(newActivityRequest);
		}
	}
}
