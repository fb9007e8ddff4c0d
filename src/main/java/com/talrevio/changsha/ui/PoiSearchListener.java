/*
 * Receives the results of the point-of-interest search started by SearchClickListener. It draws
 * the returned points as an overlay on the shared map view, centers the map on the first point,
 * and closes the search progress dialog on every path. Only the point-of-interest callback does
 * anything; address, route, bus line and suggestion results are ignored.
 */
package com.talrevio.changsha.ui;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.PoiOverlay;

class PoiSearchListener implements MKSearchListener { 
  final SearchClickListener parent;
  
  PoiSearchListener(final SearchClickListener parent) {
    this.parent = parent;
  }
  
  @Override  
  public void onGetPoiResult(MKPoiResult res, int type, int error) {  
      // A null result ends the search with nothing drawn; the type and error codes are not
      // consulted on either path.
      if (res == null) { 
          parent.activity.progressDialog.cancel(); 
          return;  
      }  
      
      PoiOverlay poiOverlay = new PoiOverlay(parent.activity, SendMeetLocActivity.mapView);  
      poiOverlay.setData(res.getAllPoi());
      if (res.getAllPoi().size() > 0) {
        parent.activity.mapController.setCenter(res.getPoi(0).pt);
        parent.activity.mapController.setZoom(16);
      }
      // Each search adds another overlay and none are removed here, so earlier results stay on the
      // map.
      SendMeetLocActivity.mapView.getOverlays().add(poiOverlay);  
      SendMeetLocActivity.mapView.invalidate();
      
      parent.activity.progressDialog.cancel(); 
  }

  @Override
  public void onGetAddrResult(MKAddrInfo info, int error) {
    
  }
  @Override
  public void onGetBusDetailResult(MKBusLineResult result, int error) {

  }
  @Override
  public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
 
  }
                  
  @Override
  public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {

  }
  @Override
  public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {


  }
  @Override
  public void onGetSuggestionResult(MKSuggestionResult result, int error ) {

  }
}
