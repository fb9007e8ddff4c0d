/*
 * Dialog button handler on the map screen that starts a ProgressTask with the report title and
 * messages, running MapErrorReportTask to submit a location-error report for the current item.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

import com.talrevio.changsha.app.ProgressTask;

class MapErrorReportClickListener implements DialogInterface.OnClickListener {
    final InfoMapActivity activity;

    MapErrorReportClickListener(InfoMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        (new ProgressTask(activity.parentContext, "提交信息报错", "正在提交...", "提交信息报错成功。", true, new MapErrorReportTask(this))).start();
    }
}
