/*
 * Item clicks on the class list go first to any outer listener set on the list view, then to the
 * list view's own handleItemClick for that position.
 */
package com.talrevio.changsha.ui;

import android.view.View;
import android.widget.AdapterView;

class ClassListItemClickListener implements AdapterView.OnItemClickListener {

	final ClassListView listView;
	ClassListItemClickListener(ClassListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// handle outer click listener
		if (this.listView.itemClickListener != null)
			this.listView.itemClickListener.onItemClick(parent, view, position, id);
		
		this.listView.handleItemClick(position);
	}

}
