/*
 * Submits a location-error report for the map screen's item through ShareHelper; onError and
 * onFinish do nothing.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.utility.AppException;

class MapErrorReportTask implements TaskCallback {
    final MapErrorReportClickListener owner;

    MapErrorReportTask(MapErrorReportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(AppException exception) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void run() throws AppException {
        // Sends report code 2 with the item's map coordinates and the fixed text 位置错误 (location
        // error); the remaining fields are empty strings or zero.
        ShareHelper.getInstance(owner.activity.context).submitLocation(2, owner.activity.moduleId, owner.activity.infoId, "", owner.activity.itemLongitude, owner.activity.itemLatitude, 0, "", "", "", 0, "", "位置错误");
    }
}
