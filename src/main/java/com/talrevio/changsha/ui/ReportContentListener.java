/*
 * Positive button of the free-text report dialog. It reads and trims the text in
 * reportContentEdit. It then either shows a long toast when nothing is left or starts a
 * ProgressTask that runs SubmitReportContentTask with that text.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talrevio.changsha.app.ProgressTask;

class ReportContentListener
    implements android.content.DialogInterface.OnClickListener
{

    ReportContentListener(ReportTypeListener reportTypeListener)
    {
        this.reportTypeListener = reportTypeListener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        String s = reportTypeListener.activity.reportContentEdit.getText().toString().trim();
        // Input of only whitespace counts as empty because trim runs first; three spaces trim to
        // length 0 and get the toast.
        if(s.length() == 0)
        {
            Toast.makeText(reportTypeListener.activity.parentContext, "\u5185\u5BB9\u4E0D\u80FD\u4E3A\u7A7A\uFF0C\u8BF7\u8F93\u5165\u5185\u5BB9", Toast.LENGTH_LONG).show();
            return;
        } else
        {
            (new ProgressTask(reportTypeListener.activity.parentContext, "\u63D0\u4EA4\u4FE1\u606F\u62A5\u9519", "\u6B63\u5728\u63D0\u4EA4...", "\u63D0\u4EA4\u4FE1\u606F\u62A5\u9519\u6210\u529F\u3002", true, new SubmitReportContentTask(this, s))).start();
            return;
        }
    }

    final ReportTypeListener reportTypeListener;
}
