/*
 * Handles the choice in the report-type list of MovieInfoDetailActivity. The chosen index becomes
 * a code in activity.reportType, and that code picks the path. Code 1 opens ReportErrorActivity
 * with the info's details, and code 9 opens a text dialog whose confirm goes to
 * ReportContentListener. Any other code submits the chosen entry's text through
 * SubmitReportPresetTask under a ProgressTask. Both submit tasks read reportType back from the
 * activity.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.talrevio.changsha.app.ProgressTask;

class ReportTypeListener
    implements android.content.DialogInterface.OnClickListener
{

    ReportTypeListener(MovieInfoDetailActivity activity, CharSequence acharsequence[])
    {
        this.activity = activity;
        items = acharsequence;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Maps the chosen list entry to the report type code.
        switch(i)
        {
        // Index 0 gives 3, 1 gives 2, 2 gives 1 and 3 gives 9. An index outside 0 to 3 leaves
        // reportType as it was, so the earlier value picks the branch.
        case 0:
            activity.reportType = 3;
            break;

        case 1:
            activity.reportType = 2;
            break;

        case 2:
            activity.reportType = 1;
            break;

        case 3:
            activity.reportType = 9;
            break;
        }
        if(activity.reportType == 1)
        {
            Intent intent = new Intent(activity.context, ReportErrorActivity.class);
            intent.putExtra("moduleID", activity.moduleId);
            intent.putExtra("calss_id", activity.classId);
            intent.putExtra("class_name", activity.className);
            intent.putExtra("info_id", activity.infoId);
            // These lines read activity.info, which MovieInfoLoadTask fills, so it has to be set
            // before this branch runs.
            intent.putExtra("info_title", activity.info.getInfoTitle());
            intent.putExtra("info_address", activity.info.getAddress());
            intent.putExtra("info_tel", activity.info.getTel());
            activity.startActivity(intent);
        } else
        if(activity.reportType == 9)
        {
            // A new EditText is made for each dialog and stored on the activity, because
            // ReportContentListener reads the typed text from activity.reportContentEdit.
            activity.reportContentEdit = new EditText(activity.parentContext);
            // The height passed to setHeight is in pixels.
            activity.reportContentEdit.setHeight(200);
            (new AlertDialog.Builder(activity.parentContext)).setTitle("\u62A5\u9519\u5185\u5BB9\u63CF\u8FF0").setIcon(android.R.drawable.ic_dialog_info).setView(activity.reportContentEdit).setPositiveButton("\u786E\u5B9A", new ReportContentListener(this)).show();
        } else
        {
            (new ProgressTask(activity.parentContext, "\u63D0\u4EA4\u4FE1\u606F\u62A5\u9519", "\u6B63\u5728\u63D0\u4EA4...", "\u63D0\u4EA4\u4FE1\u606F\u62A5\u9519\u6210\u529F\u3002", true, new SubmitReportPresetTask(this, items, i))).start();
        }
    }

    final MovieInfoDetailActivity activity;
    private final CharSequence items[];
}
