/*
 * Starts a nearby point-of-interest search for the text typed in the search box when the search
 * dialog is confirmed. A cancellable progress dialog is shown while PoiSearchListener waits for
 * the result.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKSearch;

class SearchClickListener implements DialogInterface.OnClickListener {
  final SendMeetLocActivity activity;
  
  SearchClickListener(final SendMeetLocActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(final DialogInterface dialogInterface, final int i) {
    activity.note = activity.searchInput.getText().toString();
    
    activity.searcher = new MKSearch();  
    activity.searcher.init(activity.mapManager, new PoiSearchListener(this));
    // The search center is the last fix from LocationUpdateListener, scaled to microdegrees, and
    // the radius argument is 50000.
    activity.searcher.poiSearchNearBy(activity.note, 
        new GeoPoint((int) (activity.myLatitude * 1e6), (int) (activity.myLongitude * 1e6)),
        50000);
    
    activity.progressDialog.setTitle("搜索位置");
    activity.progressDialog.setMessage("正在搜索位置并定位...");
    activity.progressDialog.setButton("取消", new SearchCancelListener(this));  
    activity.progressDialog.show();
  }
}
