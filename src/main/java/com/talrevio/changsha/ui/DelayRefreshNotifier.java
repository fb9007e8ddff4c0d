package com.talrevio.changsha.ui;

/**
 * Runs on the UI handler so the adapter is notified on the main thread.
 */
class DelayRefreshNotifier implements Runnable
{
    final DelayRefreshThread owner;

    DelayRefreshNotifier(DelayRefreshThread owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        this.owner.activity.adapter.notifyDataSetChanged();
    }
}
