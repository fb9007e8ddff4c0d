/*
 * Fetches the categories for the city id held in string resources into categoryNames. On finish it
 * copies the top-level ones into categoryList, which HotWordDialogClickListener indexes by the
 * chosen dialog row.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.model.Category;
import com.talrevio.changsha.service.CategoryRepository;
import com.talrevio.changsha.utility.AppException;

class HotWordCityCallback implements TaskCallback {
	
	final SearchHotWordActivity activity;
	
	HotWordCityCallback(SearchHotWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		activity.categoryNames = CategoryRepository.getInstance(activity.appContext).getCategories(activity.appContext.getResources().getString(R.string.city_id));
	}

	@Override
	public void onError(AppException e) {
		
	}

	@Override
	public void onFinish() {
		int categorySize = activity.categoryNames.size();
		if (categorySize > 0) {
			// keep only top-level categories
			for (int i = 0; i < categorySize; i++) {
				// Only entries with parentId 0 are appended, in their original order. If no entry
				// qualifies, categoryList stays unchanged.
				if (((Category) activity.categoryNames.get(i)).getParentId() == 0) {
					activity.categoryList.add((Category) activity.categoryNames.get(i));
				}
			}
		}
	}
}
