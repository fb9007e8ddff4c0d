/*
 * Task callback that queries traffic information for the activity's query type, traffic type and
 * traffic number within the configured city, then binds the results. run stores the list in the
 * activity's results, which bindResult uses in onFinish. On error, a notice dialog is shown whose
 * OK button finishes the activity.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.SearchKeywordService;
import com.talrevio.changsha.utility.AppException;

class DelayQueryCallback implements TaskCallback
{
    final TrafficDelayInfoActivity activity;

    DelayQueryCallback(TrafficDelayInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() throws AppException
    {
        // One-element array passed to getTrafficInfo as an out parameter; its value is never read
        // here.
        int[] total = new int[1];

        // The two empty strings and the ints 1 and 1000 are passed as fixed values, and the city
        // id comes from the string resource.
        this.activity.results = SearchKeywordService
                .getInstance(this.activity.context).getTrafficInfo(
                        String.valueOf(this.activity.queryType),
                        String.valueOf(this.activity.trafficType),
                        this.activity.trafficNumber, "", "",
                        this.activity.context.getResources().getString(
                                R.string.city_id), 1, 1000, total);
    }

    @Override
    public void onError(AppException e)
    {
        // no result found handling
        new AlertDialog.Builder(this.activity.context)
                .setIcon(android.R.drawable.ic_dialog_alert).setTitle("提醒")
                .setMessage("没有查询到相关的信息，请确认输入是否正确，或者更换查询信息试试。")
                .setPositiveButton("确定", new DelayNotFoundExitListener(this))
                .show();

        e.printStackTrace();
    }

    @Override
    public void onFinish()
    {
        this.activity.bindResult();
    }
}
