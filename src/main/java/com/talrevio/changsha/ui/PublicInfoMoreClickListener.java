/*
 * Click handler whose only action is to call loadData on the public info list screen.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class PublicInfoMoreClickListener implements View.OnClickListener {

	final PublicInfoListActivity activity;

	PublicInfoMoreClickListener(PublicInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}
	
}
