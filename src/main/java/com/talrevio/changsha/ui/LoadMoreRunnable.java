/*
 * Runs after a page of album items arrives. It advances startPage, resets the footer text and
 * hides its spinner, and adds the page's size to loadedCount. The footer is hidden once
 * loadedCount reaches pageNumber: with pageNumber 25 and pages of 10, it stays visible at 20 and
 * hides at 30. The items are then handed to an AlbumDataHandler on the current looper.
 */
package com.talrevio.changsha.ui;

import android.os.Looper;
import android.view.View;

class LoadMoreRunnable implements Runnable {
  final AlbumIcDetailCallback host;

  LoadMoreRunnable(final AlbumIcDetailCallback host) {
    super();
    this.host = host;
  }
  
  public void run() {
    host.activity.startPage++;
    host.activity.footerText.setText("点击显示更多...");
    host.activity.footerProgress.setVisibility(View.GONE);
    host.activity.loadedCount  += host.activity.items.size();
    if (host.activity.loadedCount >= host.activity.pageNumber) {
      host.activity.footerView.setVisibility(View.GONE);
    } else {
      host.activity.footerView.setVisibility(View.VISIBLE);
    }
    
    // A pageNumber of 0 shows the empty view instead.
    if (host.activity.pageNumber == 0) {
      host.activity.emptyView.setVisibility(View.VISIBLE);
    } else {
      host.activity.emptyView.setVisibility(View.GONE);
    }
    
    final Looper tMyLooper = Looper.myLooper();
    final AlbumDataHandler tHandler = new AlbumDataHandler(host.activity, tMyLooper);
    tHandler.removeMessages(0);
    tHandler.sendMessage(tHandler.obtainMessage(1, 1, 1, host.activity.items));
  }
}
