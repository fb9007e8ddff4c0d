/*
 * Task callback that fetches flights between the activity's origin and terminal cities for its
 * traffic time, then either shows them or offers a retry. run stores the list in flights, and
 * onFinish reads it. An empty list opens a dialog whose retry button reloads and whose back button
 * finishes the activity.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.SearchKeywordService;
import com.talrevio.changsha.utility.AppException;

class FightInfoCallback implements TaskCallback
{
    final TrafficFightInfoActivity activity;

    FightInfoCallback(TrafficFightInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() throws AppException
    {
        this.activity.flights = SearchKeywordService.getInstance(
                this.activity.context).getFlightInfo(this.activity.originCity,
                this.activity.terminalCity, this.activity.trafficTime);
    }

    @Override
    public void onError(AppException e)
    {
    }

    @Override
    public void onFinish()
    {
        if (this.activity.flights.size() > 0)
        {
            // Rows are built from flights before the adapter is bound to them.
            this.activity.buildRows();
            this.activity.bindAdapter();
        }
        // no result found handling
        else
        {
            new AlertDialog.Builder(this.activity.context).setTitle("提醒")
                    .setMessage("暂无此班次信息，请重新输入")
                    .setPositiveButton("重试", new FightRetryListener(this))
                    .setNegativeButton("返回", new FightExitListener(this))
                    .show();
        }
    }
}
