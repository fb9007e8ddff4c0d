/*
 * TaskCallback that fetches one page of nearby items for the list activity. run posts the loading
 * footer, requests page pageNumber of 20 items under the current area, sort, star and name
 * filters, and stores the result on the activity. onFinish and onError post success or failure
 * runnables through activity.handler, so their view updates run on that handler's thread.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CommonInfoManager;
import com.talrevio.changsha.utility.AppException;

class InfoListLoadTask implements TaskCallback {
    final InfoListActivity activity;

    InfoListLoadTask(InfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(AppException exception) {
        // The failure runnable only updates the footer; allItems and pageNumber are left as they
        // were.
        activity.handler.post(new InfoListLoadFailRunnable(this));
    }

    @Override
    public void onFinish() {
        activity.handler.post(new InfoListLoadSuccessRunnable(this));
    }

    @Override
    public void run() throws AppException {
        // Posted before the fetch starts, so the loading footer appears while the request is still
        // running.
        activity.handler.post(new InfoListLoadingRunnable(this));
        int[] totalCountCH = new int[1];
        // allItems is replaced by the returned list, and the server writes its total into the
        // one-element array as an out parameter.
        activity.allItems = CommonInfoManager.getInstance(activity.parentContext).fetchNearbyFromServer(activity.moduleId, activity.classId, activity.pageNumber, 20, activity.selectedSectionAreaId, activity.selectedSortId, activity.selectedStarId, activity.categoryName, activity.sectionName, totalCountCH);
        // totalCount holds the total count reported by the server.
        activity.totalCount = totalCountCH[0];
    }
}
