/*
 * Task callback that loads the category list. run stores every category for the configured city in
 * pendingCategories, and onFinish copies only the entries whose parent id is 0 into categories and
 * then loads the fixed distance options. onError does nothing, so all fields stay as they were.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CategoryRepository;
import com.talrevio.changsha.service.DistanceOptions;
import com.talrevio.changsha.utility.AppException;

class AmbitusDataCallback implements TaskCallback {
	final AmbitusInfoActivity activity;
	
	AmbitusDataCallback(AmbitusInfoActivity ambitusInfoActivity) {
		this.activity = ambitusInfoActivity;
	}

	@Override
	public void run() throws AppException {
		activity.pendingCategories = CategoryRepository.getInstance(activity.appContext).getCategories(activity.appContext.getResources().getString(R.string.city_id));
	}

	@Override
	public void onError(AppException e) {
	}

	@Override
	public void onFinish() {
		// 填充categories 
		int length = activity.pendingCategories.size();
		if (length > 0) {
			for (int i = 0; i < length; i++) {
				// Entries whose parent id is not 0 are skipped; categories is appended to here and
				// is not cleared first.
				if (activity.pendingCategories.get(i).getParentId() == 0) {
					activity.categories.add(activity.pendingCategories.get(i));
				}
			}
		}
		activity.distances = DistanceOptions.getDistanceOptions();
	}
}
