/*
 * Drives one show-more step of the discount list on the UI handler: run only posts the loading
 * state, onFinish posts the runnable that appends the next chunk from the items already loaded,
 * and onError posts the retry state.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.utility.AppException;

/*
 * Click to show more callback
 */
class DiscountListLoadCallback implements TaskCallback {

	final DiscountInfoListActivity activity;
	DiscountListLoadCallback(DiscountInfoListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		this.activity.handler.post(new DiscountListLoadingRunnable(this));
	}

	@Override
	public void onError(AppException e) {
		this.activity.handler.post(new DiscountListFailRunnable(this));
	}

	@Override
	public void onFinish() {
		this.activity.handler.post(new DiscountListSuccessRunnable(this));
	}

}
