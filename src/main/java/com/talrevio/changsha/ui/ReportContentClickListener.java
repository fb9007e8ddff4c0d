/*
 * Confirm handler for the free-text report dialog. It reads and trims the text in the activity's
 * reportEdit and shows a long toast when nothing is left. Otherwise it submits the text through
 * SubmitReportTask inside a ProgressTask.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talrevio.changsha.app.ProgressTask;

class ReportContentClickListener implements DialogInterface.OnClickListener {
    final ReportTypeClickListener owner;

    ReportContentClickListener(ReportTypeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String content = this.owner.activity.reportEdit.getText().toString().trim();
        // Trimming first means whitespace-only input counts as empty and is not submitted.
        if(content.length() == 0) {
            Toast.makeText(this.owner.activity.parentContext, "内容不能为空，请输入内容", Toast.LENGTH_LONG).show();
        } else {
            (new ProgressTask(this.owner.activity.parentContext, "提交信息报错", "正在提交...", "提交信息报错成功。", true, new SubmitReportTask(this, content))).start();
        }

    }
}
