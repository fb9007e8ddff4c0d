/*
 * Fetches the software information and, if any came back, runs a version check with it. run stores
 * the result in MoreActivity.configInfo and onFinish builds an UpdateChecker from it; a null
 * result skips the check, and errors are ignored.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.UpdateChecker;

class MoreInfoCallback implements TaskCallback {

    final MoreActivity activity;

    MoreInfoCallback(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void run() throws AppException {
        activity.configInfo = ShareHelper.getInstance(activity.appContext).fetchSoftInfo();
    }

    @Override
    public void onError(AppException appException) {

    }

    @Override
    public void onFinish() {
        if (activity.configInfo != null) {
            // The checker is kept on the activity as loader, so it stays reachable after this
            // callback returns.
            activity.loader = new UpdateChecker(activity.appContext, activity.containerContext, activity.configInfo);
            activity.loader.checkVersion(Boolean.valueOf(false));
        }
    }

}
