/*
 * Loads the detail record for the activity's infoId, passed as a string, through
 * CommonInfoDetailManager into detailItem, then calls showDetail on finish to render it. Errors
 * are only printed.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CommonInfoDetailManager;
import com.talrevio.changsha.utility.AppException;

class InfoDetailLoadTask implements TaskCallback {
    final InfoDetailActivity activity;

    InfoDetailLoadTask(InfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(AppException exception) {
        exception.printStackTrace();
    }

    @Override
    public void onFinish() {
        // Runs after run has assigned detailItem; the report and share handlers also read
        // detailItem.
        activity.showDetail();
    }

    @Override
    public void run() throws AppException {
        activity.detailItem = CommonInfoDetailManager.getInstance(activity.parentContext).getDetail(String.valueOf(activity.infoId));
    }
}
