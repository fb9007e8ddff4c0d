/*
 * Does no work in run. Its onFinish starts a ProgressTask with a submitting-share message around
 * ShareSubmitTask, which reaches the activity through this task's activity field.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.utility.AppException;

class ShareWeiboTask implements TaskCallback {
    final WeiboShareSoftwareActivity activity;

    ShareWeiboTask(WeiboShareSoftwareActivity weiboShareSoftwareActivity) {
        this.activity = weiboShareSoftwareActivity;
    }

    @Override
    public void run() {
    }

    @Override
    public void onError(AppException e) {
    }

    @Override
    public void onFinish() {
        new ProgressTask(this.activity.containerContext, "分享到微博", "正在提交分享到微博...", "", true, new ShareSubmitTask(this)).start();
    }
}
