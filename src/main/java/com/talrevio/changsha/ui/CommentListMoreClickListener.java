/*
 * A tap on the comment list footer asks the activity to load the next page through loadData.
 */
package com.talrevio.changsha.ui;

import android.view.View;

/**
 * Show more callback
 */
class CommentListMoreClickListener implements View.OnClickListener {

	final CommentListActivity activity;
	CommentListMoreClickListener(CommentListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.loadData();
	}

}
