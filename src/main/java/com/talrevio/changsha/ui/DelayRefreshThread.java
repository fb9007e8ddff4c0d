package com.talrevio.changsha.ui;

import com.talrevio.changsha.R;
import com.talrevio.changsha.service.CoordinateParser;
import com.talrevio.changsha.service.SearchKeywordService;
import com.talrevio.changsha.service.SysConfigRepository;

/**
 * Background loop that re-queries delay data and then refreshes the list, until the screen
 * interrupts it when it is destroyed.
 */
class DelayRefreshThread extends Thread
{
    final TrafficDelayQueryActivity activity;

    DelayRefreshThread(TrafficDelayQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        while (true)
        {
            try
            {
                // The interval is read from server config on each pass, in minutes.
                long timeSleep = CoordinateParser.parseLong(SysConfigRepository
                        .getInstance(this.activity.context).getConfigValue(
                                "SERVER_CONFIG_DELAY_IFOF_REFRESH_INTERVAL"));
                // Minutes to milliseconds. For example, 5 gives 300000.
                timeSleep = timeSleep * 1000 * 60; // min to mills

                // default refresh time
                if (timeSleep == 0)
                {
                    // A zero interval falls back to one minute, 60000 ms.
                    timeSleep = 1000 * 60;
                }

                Thread.sleep(timeSleep);
                // The list redraw is posted to the handler so it runs on the UI thread.
                this.activity.delayInfos = SearchKeywordService.getInstance(this.activity.context)
                        .getLatestDelayInfo(
                                String.valueOf(this.activity.trafficType),
                                this.activity.context.getResources().getString(
                                        R.string.city_id));

                // refresh list
                this.activity.handler.post(new DelayRefreshNotifier(this));
            } catch (InterruptedException ex)
            {
                return;
            } catch (Exception ex)
            {
                // Any other error, including a bad config value, is printed and the loop goes on.
                ex.printStackTrace();
            }
        }
    }
}
