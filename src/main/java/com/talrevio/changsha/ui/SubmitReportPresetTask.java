/*
 * Sends a preset report in the background. ReportTypeListener starts it under a ProgressTask when
 * reportType is neither 1 nor 9. It calls ShareHelper.submitLocation with the same fixed arguments
 * as SubmitReportContentTask.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.utility.AppException;

class SubmitReportPresetTask implements TaskCallback {

    SubmitReportPresetTask(ReportTypeListener reportTypeListener, CharSequence acharsequence[], int i) {
        this.reportTypeListener = reportTypeListener;
        items = acharsequence;
        which = i;
    }

    @Override
    public void run()
        throws AppException
    {
        // The last argument is the text of the list entry at which, the index the user picked.
        // onError and onFinish do nothing.
        ShareHelper.getInstance(reportTypeListener.activity.context).submitLocation(reportTypeListener.activity.reportType, reportTypeListener.activity.moduleId, reportTypeListener.activity.infoId, "", 0.0D, 0.0D, 0, "", "", reportTypeListener.activity.className, reportTypeListener.activity.classId, "", items[which].toString());
    }
    @Override
    public void onError(AppException e){}
    @Override
    public void onFinish(){}

    final ReportTypeListener reportTypeListener;
    private final CharSequence items[];
    private final int which;
}
