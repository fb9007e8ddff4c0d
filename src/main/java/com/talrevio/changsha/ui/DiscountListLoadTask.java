/*
 * Fetches all discounts for the class and info id at once into loadedItems, then starts the paged
 * display through the activity's loadData.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.DiscountInfoManager;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

class DiscountListLoadTask implements TaskCallback {

	final DiscountInfoListActivity activity;

	DiscountListLoadTask(DiscountInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		this.activity.loadedItems = DiscountInfoManager.getInstance(this.activity.parentContext).getDiscounts(String.valueOf(this.activity.classId), 
				String.valueOf(this.activity.infoId));
		//默认最后一页页码为总条数
		this.activity.pageIndex = this.activity.loadedItems.size();
		LogUtil.debug("lstDataAll size:"+String.valueOf(this.activity.loadedItems.size()));
	}

	@Override
	public void onError(AppException e) {
		e.printStackTrace();
	}

	@Override
	public void onFinish() {
		this.activity.loadData();

	}
}
