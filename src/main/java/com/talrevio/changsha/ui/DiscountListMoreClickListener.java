/*
 * A tap on the discount list footer asks the activity for the next chunk through loadData.
 */
package com.talrevio.changsha.ui;

import android.view.View;

class DiscountListMoreClickListener implements View.OnClickListener {

	final DiscountInfoListActivity activity;
	DiscountListMoreClickListener(DiscountInfoListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		this.activity.loadData();
	}

}
