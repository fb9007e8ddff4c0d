/*
 * Moves the activity's ad gallery on by one position each time it runs. It first waits on its own
 * monitor while running is false, then sends the next position to the activity's messageHandler as
 * message 1. Another thread must set running to true and call notifyAll on this object to release
 * a waiting run.
 */
package com.talrevio.changsha.ui;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

class AdPositionTask extends TimerTask
{
  final HomeActivity activity;
  public volatile boolean running = true;
  
  AdPositionTask(HomeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    synchronized (this)
    {
      // Block until the gallery is allowed to advance again
      while (!this.running)
      {
        try
        {
          Thread.sleep(100L);
          wait();
        }
        catch (InterruptedException e)
        {
          Thread.interrupted();
        }
      }
    }
    try
    {
      // A selected position of 100 gives 101, which is stored on the activity and sent under the
      // key pos.
      this.activity.refreshCount = (1 + this.activity.adGallery.getSelectedItemPosition());
      Message message = new Message();
      Bundle bundle = new Bundle();
      bundle.putInt("pos", this.activity.refreshCount);
      message.setData(bundle);
      message.what = 1;
      this.activity.messageHandler.sendMessage(message);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
