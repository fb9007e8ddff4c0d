package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.CommonInfoDetailManager;
import com.talrevio.changsha.utility.AppException;

/**
 *  task define for info detail background loading
 */
class FoodInfoDetailTask implements TaskCallback {
    /**
     * activity reference
     */
    final FoodInfoDetailActivity activity;

    /**
     * constructor
     *
     * @param activity activity object
     */
    FoodInfoDetailTask(FoodInfoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * run task
     *
     * @throws AppException exception info
     */
    @Override
    public void run() throws AppException {
        // The info id is sent as a string.
        this.activity.detail = CommonInfoDetailManager.getInstance(this.activity.parentContext).getDetail(String.valueOf(activity.infoId));
    }

    /**
     * call back with exception
     */
    @Override
    public void onError(AppException ex) {
        // A failure is only printed; bindDetail is not called, so detail keeps its earlier value.
        ex.printStackTrace();
    }

    /**
     * call back with success
     */
    @Override
    public void onFinish() {
        // Binds the detail loaded by run.
        this.activity.bindDetail();
    }
}
