/*
 * Submits the user's free-text report for a detail item through ShareHelper, using the report
 * type, module, info id and class stored on the detail activity.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.utility.AppException;

class SubmitReportTask implements TaskCallback {
    final ReportContentClickListener owner;
    private final String text;

    SubmitReportTask(ReportContentClickListener owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onError(AppException exception) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void run() throws AppException {
        // The activity is reached through two owner links, first ReportContentClickListener and
        // then ReportTypeClickListener. Coordinates are sent as 0.0, and the trimmed dialog text
        // is the last argument.
        ShareHelper.getInstance(owner.owner.activity.context).submitLocation(owner.owner.activity.reportType, owner.owner.activity.moduleId, owner.owner.activity.infoId, "", 0.0D, 0.0D, 0, "", "", owner.owner.activity.className, owner.owner.activity.classId, "", text);
    }
}
