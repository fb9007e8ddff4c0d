/*
 * Loads one discount by the activity's infoId in the background and binds it to the detail screen
 * in onFinish; errors are only printed.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.DiscountInfoManager;
import com.talrevio.changsha.utility.AppException;

class DiscountDetailLoadTask implements TaskCallback {

	final DiscountInfoDetailActivity activity;

	DiscountDetailLoadTask(DiscountInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		// The result is stored on the activity so bindDetail can read it.
		this.activity.discountInfo = DiscountInfoManager.getInstance(this.activity.parentContext)
				.getDiscount(String.valueOf(this.activity.infoId));
	}
	
	@Override
	public void onError(AppException e) {
		e.printStackTrace();
	}
	
	@Override
	public void onFinish() {
		this.activity.bindDetail();
		
	}
}
