package com.talrevio.changsha.ui;

/**
 * Every 1.5 seconds, until the home screen goes (tabSwitched), this wakes the ad position task
 * unless the pause flag is set.
 */
class GalleryRotateThread extends Thread
{
  final HomeActivity activity;
  
  GalleryRotateThread(HomeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    while (!this.activity.tabSwitched)
    {
      try
      {
        Thread.sleep(1500L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      synchronized (this.activity.refreshTask)
      {
        if (!this.activity.firstLaunch)
        {
          // Wake up the task that advances the ad gallery
          this.activity.refreshTask.running = true;
          this.activity.refreshTask.notifyAll();
        }
      }
      // The next tick wakes the task again only if something clears the flag in between, as
      // AdResumeTask does.
      this.activity.firstLaunch = true;
    }
  }
}
