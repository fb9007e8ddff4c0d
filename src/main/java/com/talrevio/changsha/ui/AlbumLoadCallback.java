/*
 * Loads the next page of an album. run shows a loading state and copies up to 15 items from
 * extraItems into pendingItems, starting at totalCount. onFinish hands pendingItems to a new
 * AlbumHandler as message 1 and posts a load-more update. onError posts a failure notice.
 */
package com.talrevio.changsha.ui;

import android.os.Looper;
import android.os.Message;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.model.ModuleInfo;
import com.talrevio.changsha.utility.AppException;

class AlbumLoadCallback
  implements TaskCallback
{
  final AlbumActivity activity;
  
  AlbumLoadCallback(AlbumActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(AppException exception)
  {
    this.activity.handler.post(new LoadFailedRunnable(this));
  }
  
  @Override
  public void onFinish()
  {
    Looper looper = Looper.myLooper();
    AlbumHandler albumHandler = new AlbumHandler(this.activity, looper);
    albumHandler.removeMessages(0);
    Message message = albumHandler.obtainMessage(1, 1, 1, this.activity.pendingItems);
    albumHandler.sendMessage(message);
    this.activity.handler.post(new LoadMoreUpdater(this));
  }
  
  @Override
  public void run()
  {
    // With totalCount 30 and 40 extra items, the copy below takes indices 30 to 39. With 100 extra
    // items it stops after index 44.
    this.activity.handler.post(new ShowLoadingRunnable(this));
    // Take the next page of at most 15 items
    for (int i = this.activity.totalCount; (i < this.activity.extraItems.size()) && (i - this.activity.totalCount < 15); i++)
      this.activity.pendingItems.add((ModuleInfo)this.activity.extraItems.get(i));
  }
}
