/*
 * Starts a search when a hot-word view is tapped, using the tapped text as the keyword and the
 * activity's current categoryId.
 */
package com.talrevio.changsha.ui;

import android.view.View;
import android.widget.TextView;

class HotWordClickListener implements View.OnClickListener {

	final SearchHotWordActivity activity;
	
	HotWordClickListener(SearchHotWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Taps on views that are not TextViews are ignored.
		if (v instanceof TextView) {
			String keyword = ((TextView)v).getText().toString();
			activity.startSearch(keyword, activity.categoryId);
		}
	}
}
