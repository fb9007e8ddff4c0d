/*
 * Task callback that fetches bus information between the activity's origin and terminal cities,
 * then either shows it or offers a retry. run stores the result list in the activity's busInfos,
 * and onFinish reads that list, so run must complete first. Both failure paths offer retry through
 * loadData and back through finish, using separate listener classes.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.SearchKeywordService;
import com.talrevio.changsha.utility.AppException;

class BusInfoCallback implements TaskCallback
{
    final TrafficBusInfoActivity activity;

    BusInfoCallback(TrafficBusInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() throws AppException
    {
        // Overwrites busInfos with the service result, and onFinish calls size() on it.
        this.activity.busInfos = SearchKeywordService
                .getInstance(this.activity.context).getBusInfo(
                        this.activity.originCity, this.activity.terminalCity);
    }

    @Override
    public void onError(AppException e)
    {
        new AlertDialog.Builder(this.activity.context).setTitle("出错啦！")
                .setMessage("获取数据失败，点击重试或者返回重新输入")
                .setPositiveButton("重试", new BusFailRetryListener(this))
                .setNegativeButton("返回", new BusFailExitListener(this)).show();
    }

    @Override
    public void onFinish()
    {
        // An empty list shows the same dialog text as onError but uses the BusError listeners
        // instead of the BusFail ones; rows are built before the adapter is bound.
        if (this.activity.busInfos.size() > 0)
        {
            this.activity.buildRows();
            this.activity.bindAdapter();
        }
        // if no data matched search condition
        else
        {
            new AlertDialog.Builder(this.activity.context).setTitle("出错啦！")
                    .setMessage("获取数据失败，点击重试或者返回重新输入")
                    .setPositiveButton("重试", new BusErrorRetryListener(this))
                    .setNegativeButton("返回", new BusErrorExitListener(this))
                    .show();
        }
    }
}
