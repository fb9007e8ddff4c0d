/*
 * Marks the tapped row as selected in the adapter, then invalidates the data set so the visible
 * rows redraw with the new selection.
 */
package com.talrevio.changsha.ui;

import android.view.View;
import android.widget.AdapterView;

class SendCompanyLocListItemClickListener implements AdapterView.OnItemClickListener {

	final SendCompanyLocListActivity activity;

	SendCompanyLocListItemClickListener(SendCompanyLocListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		activity.adapter.setSelectedPosition(position);
		activity.adapter.notifyDataSetInvalidated();
	}

}
