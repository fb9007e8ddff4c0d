/*
 * Loads the city's categories for the album detail screen and keeps only the top-level ones. run
 * stores the full list in the activity's pendingCategories, and onFinish reads that list, so
 * onFinish needs a run that has set it to a non-null list.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.model.Category;
import com.talrevio.changsha.service.CategoryRepository;
import com.talrevio.changsha.service.DistanceOptions;
import com.talrevio.changsha.utility.AppException;

class AlbumDetailLoadCallback implements TaskCallback {
	final AlbumIcDetailActivity activity;
	
	AlbumDetailLoadCallback(AlbumIcDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		activity.pendingCategories = CategoryRepository
				.getInstance(activity.appContext).getCategories(
						activity.appContext.getResources().getString(
								R.string.city_id));
	}

	@Override
	public void onError(AppException e) {
	}

	@Override
	public void onFinish() {
		// Get parent categories.
		int categoryCount = activity.pendingCategories.size();
		if (categoryCount > 0) {
			for (int i = 0; i < categoryCount; i++) {
				// A parent id of 0 marks a top-level entry; parent ids 0, 3, 0 append two
				// categories, and categories is not cleared first.
				if (((Category) activity.pendingCategories.get(i)).getParentId() == 0) {
					activity.categories.add((Category) activity.pendingCategories.get(i));
				}
			}
		}

		activity.distances = DistanceOptions.getDistanceOptions();
	}
}
