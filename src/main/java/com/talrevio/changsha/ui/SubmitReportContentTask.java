/*
 * Sends a free-text report in the background. run passes the activity's reportType, moduleId,
 * infoId, className and classId, plus the typed text, to ShareHelper.submitLocation. onError and
 * onFinish are both empty.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.utility.AppException;

class SubmitReportContentTask implements TaskCallback {

    SubmitReportContentTask(ReportContentListener contentListener, String s) {
        this.contentListener = contentListener;
        content = s;
    }

    @Override
    public void run()
        throws AppException
    {
        // The other arguments are fixed: empty strings, two 0.0 doubles and a 0. The typed text
        // goes last.
        ShareHelper.getInstance(contentListener.reportTypeListener.activity.context).submitLocation(contentListener.reportTypeListener.activity.reportType, contentListener.reportTypeListener.activity.moduleId, contentListener.reportTypeListener.activity.infoId, "", 0.0D, 0.0D, 0, "", "", contentListener.reportTypeListener.activity.className, contentListener.reportTypeListener.activity.classId, "", content);
    }
    @Override
    public void onError(AppException e){}
    @Override
    public void onFinish(){}

    final ReportContentListener contentListener;
    private final String content;
}
