/*
 * Clears firstLaunch on the gallery's activity once, then cancels itself so it does not run again.
 */
package com.talrevio.changsha.ui;

import java.util.TimerTask;

class AdResumeTask extends TimerTask
{
  final HomeAdGallery gallery;
  
  AdResumeTask(HomeAdGallery gallery)
  {
    this.gallery = gallery;
  }
  
  @Override
  public void run()
  {
    this.gallery.activity.firstLaunch = false;
    cancel();
  }
}
