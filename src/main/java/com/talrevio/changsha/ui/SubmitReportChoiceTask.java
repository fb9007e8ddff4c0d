/*
 * Submits a preset report for a detail item. The text sent is the label at the chosen index of the
 * dialog's option list, along with the activity's module, info and class data.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.utility.AppException;

class SubmitReportChoiceTask implements TaskCallback {
    final ReportTypeClickListener owner;
    private final CharSequence[] sequences;
    private final int index;

    SubmitReportChoiceTask(ReportTypeClickListener owner, CharSequence[] sequences, int i) {
        this.owner = owner;
        this.sequences = sequences;
        index = i;
    }

    @Override
    public void onError(AppException exception) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void run() throws AppException {
        // reportType is read from the activity when run executes, not captured at construction.
        // With index 0, for example, code 3 is sent with the first option's label.
        ShareHelper.getInstance(owner.activity.context).submitLocation(owner.activity.reportType, owner.activity.moduleId, owner.activity.infoId, "", 0.0D, 0.0D, 0, "", "", owner.activity.className, owner.activity.classId, "", sequences[index].toString());
    }
}
