/*
 * Reads the target's longitude and latitude from the activity's query string in the background and
 * keeps them as a coordinate pair. Both onFinish and onError call centerOnTarget, so control
 * reaches the activity whether or not run succeeds.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CoordinateParser;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.AppUtils;

/**
 * background task for loading location information
 */
class GetInfoLocTask implements TaskCallback {

    /**
     * activity reference
     */
    final GetInfoLocActivity activity;

    /**
     * constructor
     *
     * @param activity activity object
     */
    GetInfoLocTask(GetInfoLocActivity activity) {
        this.activity = activity;
    }

    /**
     * run task
     */
    @Override
    public void run() {
        // get destinition location
        this.activity.friendLongitude = CoordinateParser.toDouble(AppUtils.getQueryValue(this.activity.appQuery, "BaiduJD"));
        this.activity.friendLatitude = CoordinateParser.toDouble(AppUtils.getQueryValue(this.activity.appQuery, "BaiduWD"));
        // coords is set only when both values are nonzero; if either is 0, coords keeps whatever
        // value it had before.
        if (this.activity.friendLongitude != 0 && this.activity.friendLatitude != 0) {
            this.activity.coords = new double[]{this.activity.friendLongitude, this.activity.friendLatitude};
            this.activity.friendLongitude = this.activity.coords[0];
            this.activity.friendLatitude = this.activity.coords[1];
        }
    }

    /**
     * call back with exception
     */
    @Override
    public void onError(AppException ex) {
        this.activity.centerOnTarget();
    }

    /**
     * call back with success
     */
    @Override
    public void onFinish() {
        this.activity.centerOnTarget();
    }
}
