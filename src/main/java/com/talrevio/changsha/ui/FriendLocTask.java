package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CoordinateParser;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.AppUtils;

/**
 * background task for recording friend location
 */
class FriendLocTask implements TaskCallback {
    /**
     * activity reference
     */
    final FriendLocActivity activity;

    /**
     * constructor
     *
     * @param activity activity object
     */
    FriendLocTask(FriendLocActivity activity) {
        this.activity = activity;
    }

    /**
     * run task
     */
    @Override
    public void run() {
        // get destinition location
        this.activity.friendLongitude = CoordinateParser.toDouble(AppUtils.getQueryValue(this.activity.appQuery, "baiduJD"));
        // Longitude comes from "baiduJD" and latitude from "baiduWD"; the two must not be swapped.
        this.activity.friendLatitude = CoordinateParser.toDouble(AppUtils.getQueryValue(this.activity.appQuery, "baiduWD"));
    }

    /**
     * call back with exception
     */
    @Override
    public void onError(AppException ex) {
    }

    /**
     * call back with success
     */
    @Override
    public void onFinish() {
        // The overlay (or the missing-coordinates dialog) belongs on the main thread.
        this.activity.addFriendOverlay();
    }
}
