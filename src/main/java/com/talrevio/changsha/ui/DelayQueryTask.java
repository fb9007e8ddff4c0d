/*
 * Task callback that loads the latest delay info for the activity's traffic type and configured
 * city into delayInfos, which onFinish then binds into the list. When the fetch throws, delayInfos
 * keeps its previous value.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.SearchKeywordService;
import com.talrevio.changsha.utility.AppException;

import android.widget.Toast;

class DelayQueryTask implements TaskCallback
{
    final TrafficDelayQueryActivity activity;

    DelayQueryTask(TrafficDelayQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() throws AppException
    {
        this.activity.delayInfos = SearchKeywordService.getInstance(
                this.activity.context).getLatestDelayInfo(
                String.valueOf(this.activity.trafficType),
                this.activity.context.getResources().getString(
                        R.string.city_id));
    }

    @Override
    public void onError(AppException e)
    {
        // Only a short toast is shown here; the activity stays open and the list is not rebound by
        // this method.
        Toast.makeText(this.activity.context, "获取数据失败",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish()
    {
        this.activity.bindList();
    }
}
