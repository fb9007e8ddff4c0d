/*
 * Starts a search for a keyword fixed at construction, within the activity's categoryId.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class KeywordClickListener implements View.OnClickListener {

	private String keyword;

	final SearchHotWordActivity activity;
	
	public KeywordClickListener(SearchHotWordActivity activity, String keyword, String hint) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onClick(View v) {
		// categoryId is read at tap time, so a category changed after construction is used.
		activity.startSearch(keyword, activity.categoryId);
	}
}
