/*
 * Handles a choice in the report-type list for a detail screen. The chosen index is mapped to a
 * report type code stored on the activity. Code 1 opens ReportErrorActivity prefilled with the
 * item's details, code 9 asks for a free-text description in a second dialog, and codes 3 and 2
 * submit the chosen label at once through SubmitReportChoiceTask.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.talrevio.changsha.app.ProgressTask;

class ReportTypeClickListener implements DialogInterface.OnClickListener {
    final InfoDetailActivity activity;
    private final CharSequence[] sequences;

    ReportTypeClickListener(InfoDetailActivity activity, CharSequence[] sequences) {
        this.activity = activity;
        this.sequences = sequences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index to code: 0→3, 1→2, 2→1, 3→9; any other index leaves reportType at its previous
        // value.
        switch(which) {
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
        }

        // This branch reads title, address and phone from detailItem, so the detail must already
        // be loaded.
        if(activity.reportType == 1) {
            Intent editText = new Intent(activity.context, ReportErrorActivity.class);
            editText.putExtra("moduleID", activity.moduleId);
            editText.putExtra("calss_id", activity.classId);
            editText.putExtra("class_name", activity.className);
            editText.putExtra("info_id", activity.infoId);
            editText.putExtra("info_title", activity.detailItem.getInfoTitle());
            editText.putExtra("info_address", activity.detailItem.getAddress());
            editText.putExtra("info_tel", activity.detailItem.getTel());
            activity.startActivity(editText);
        } else if(activity.reportType == 9) {
            // The EditText is kept on the activity so ReportContentClickListener can read it on
            // confirm; a new one is made each time this branch runs.
            activity.reportEdit = new EditText(activity.parentContext);
            activity.reportEdit.setHeight(200);
            (new AlertDialog.Builder(activity.parentContext)).setTitle("报错内容描述").setIcon(android.R.drawable.ic_dialog_info).setView(activity.reportEdit).setPositiveButton("确定", new ReportContentClickListener(this)).show();
        } else {
            (new ProgressTask(activity.parentContext, "提交信息报错", "正在提交...", "提交信息报错成功。", true, new SubmitReportChoiceTask(this, sequences, which))).start();
        }

    }
}
