package com.talrevio.changsha.ui;

/**
 * Runs on the UI handler so the list is rebound on the main thread.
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
        this.owner.activity.bindList();
    }
}
