/*
 * Item-click listener for the class list activity whose handler does nothing, so taps on rows
 * trigger no action from it.
 */
package com.talrevio.changsha.ui;

import android.view.View;
import android.widget.AdapterView;

class ClassListNoOpClickListener implements AdapterView.OnItemClickListener {

	final ClassListActivity activity;
	ClassListNoOpClickListener(ClassListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
