/*
 * Task callback whose run fetches the section areas for the city id in string resources and stores
 * them in the activity's sectionList. onError and onFinish do nothing, so a failed fetch leaves
 * sectionList as it was.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.SectionAreaRepository;
import com.talrevio.changsha.utility.AppException;

class CityIdLoadTask implements TaskCallback {
    final InfoListActivity activity;

    CityIdLoadTask(InfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(AppException exception) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void run() throws AppException {
        activity.sectionList = SectionAreaRepository.getInstance(activity.context).getSectionAreas(activity.context.getResources().getString(R.string.city_id));
    }
}
