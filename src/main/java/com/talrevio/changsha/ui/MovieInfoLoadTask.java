/*
 * Fetches the detail record for the activity's infoId in the background. run stores the
 * CommonInfoDetailManager result in activity.info, onFinish calls updateViews to show it, and
 * onError only prints the stack trace.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CommonInfoDetailManager;
import com.talrevio.changsha.utility.AppException;

class MovieInfoLoadTask implements TaskCallback {

    MovieInfoLoadTask(MovieInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
        throws AppException
    {
        activity.info = CommonInfoDetailManager.getInstance(activity.parentContext).getDetail(String.valueOf(activity.infoId));
    }

    @Override
    public void onError(AppException e)
    {
        e.printStackTrace();
    }

    @Override
    public void onFinish()
    {
        activity.updateViews();
    }

    final MovieInfoDetailActivity activity;
}
