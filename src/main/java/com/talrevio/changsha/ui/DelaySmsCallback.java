/*
 * Task callback that subscribes the activity's account to SMS delay notices for the current
 * traffic type, traffic number and selected phone numbers. On finish, a success dialog is shown
 * and the input and selectedNumbers are cleared. The dialog's OK button then swaps the SMS layouts
 * through DelaySmsOkListener.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.SearchKeywordService;
import com.talrevio.changsha.utility.AppException;

class DelaySmsCallback implements TaskCallback
{
    final TrafficDelayInfoActivity activity;

    DelaySmsCallback(TrafficDelayInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() throws AppException
    {
        SearchKeywordService.getInstance(this.activity.context).subscribeDelayInfo(
                this.activity.userAccount,
                String.valueOf(this.activity.trafficType),
                this.activity.trafficNumber, this.activity.selectedNumbers,
                this.activity.context.getResources().getString(R.string.city_id));
    }

    @Override
    public void onError(AppException e)
    {
    }

    @Override
    public void onFinish()
    {
        new AlertDialog.Builder(this.activity.context).setTitle("设置")
                .setMessage("短信延误通知设置成功")
                .setPositiveButton("确定", new DelaySmsOkListener(this)).show();

        // Clearing happens right after show() and before the user taps OK, so the next entry
        // starts from an empty selection.
        this.activity.mobileInput.setText("");
        this.activity.selectedNumbers = "";
    }
}
