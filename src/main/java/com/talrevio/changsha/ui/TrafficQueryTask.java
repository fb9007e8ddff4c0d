package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.SearchKeywordService;
import com.talrevio.changsha.utility.AppException;

/**
 * Requests associate words with type "1" and an empty keyword; the call caches them, and onFinish
 * rebuilds the suggestions from that cache.
 */
class TrafficQueryTask implements TaskCallback
{
    final TrafficQueryActivity activity;

    TrafficQueryTask(TrafficQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            // AppException is caught here, so onError is never reached from this call.
            SearchKeywordService.getInstance(this.activity.context)
                    .getAssociateWords("1", "");
        } catch (AppException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(AppException e)
    {
    }

    @Override
    public void onFinish()
    {
        this.activity.initAutoComplete();
    }
}
