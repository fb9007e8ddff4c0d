/*
 * Task callback whose run loads the category list for the city id held in string resources into
 * the activity. On finish it makes the activity's class id the selected category and looks up its
 * parent with findModuleCategoryId. onError does nothing.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CategoryRepository;
import com.talrevio.changsha.utility.AppException;

class CityDataLoadTask implements TaskCallback {
    final InfoListActivity activity;

    CityDataLoadTask(InfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(AppException exception) {
    }

    @Override
    public void onFinish() {
        activity.selectedCategoryId = activity.classId;
        // This runs after run has stored categoryList, so the parent lookup happens once the new
        // list is in place.
        activity.selectedCategoryParentId = activity.findModuleCategoryId();
    }

    @Override
    public void run() throws AppException {
        activity.categoryList = CategoryRepository.getInstance(activity.context).getCategories(activity.context.getResources().getString(R.string.city_id));
    }
}
