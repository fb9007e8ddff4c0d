/*
 * Loads the home ads. run stores AdImageCache's list in the activity's adItems. onFinish reads
 * that list to build the gallery adapter, select position 100 and set up the indicator points.
 * onError ignores failures.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.AdImageCache;
import com.talrevio.changsha.utility.AppException;

class HomeAdLoadCallback
  implements TaskCallback
{
  final HomeActivity activity;
  
  HomeAdLoadCallback(HomeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(AppException exception)
  {
  }
  
  @Override
  public void onFinish()
  {
    HomeAdGalleryAdapter adapter = new HomeAdGalleryAdapter(this.activity.context, this.activity.adItems);
    this.activity.adGallery.setAdapter(adapter);
    // Starting at 100 leaves 100 positions to scroll back through. With 3 ads this shows ad 1;
    // with 4 ads it shows ad 0.
    this.activity.adGallery.setSelection(100);
    this.activity.initGalleryPoints();
  }
  
  @Override
  public void run()
    throws AppException
  {
    this.activity.adItems = AdImageCache.getInstance(this.activity.context).getAdImages();
  }
}
