/*
 * Receives fixes from the Baidu LocationClient started by AppService and stores accepted
 * coordinates in SysConfigRepository under the same two keys that BaiduLocationListener uses.
 */
package com.talrevio.changsha.app;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.LogUtil;

public class ServiceLocationListener implements BDLocationListener {
	final AppService service;
	
	public ServiceLocationListener(AppService service){
		this.service = service;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		LogUtil.debug("AppService onReceiveLocation");
		if (location != null) {
			try {
				LogUtil.debug("service location:"+ String.valueOf(location.getLocType()) + ","+ String.valueOf(location.getLongitude()) + ","+ String.valueOf(location.getLatitude()));
				// Only GPS, cache and network fixes are kept. Any other type is dropped before the
				// range test.
				int baiduLoctype = location.getLocType();
				//只保存GPS、缓存和网络定位的坐标数据
				if (baiduLoctype==BDLocation.TypeGpsLocation || baiduLoctype==BDLocation.TypeCacheLocation || baiduLoctype==BDLocation.TypeNetWorkLocation) {
					
					// Same truncated range test as BaiduLocationListener. A longitude of 112.9
					// becomes 112 and passes, while 0.0 becomes 0 and fails.
					int baiduLat = (int) location.getLatitude();
					int baiduLng = (int) location.getLongitude();
					//不接受异常点数据
					if (baiduLat>10 && baiduLng > 10 && baiduLat<360 && baiduLng < 360) {
						//保存最新定位数据信息
						SysConfigRepository.getInstance(service.context).setConfigValue("CLIENT_DATA_LATITUDE",String.valueOf(location.getLatitude()));
						SysConfigRepository.getInstance(service.context).setConfigValue("CLIENT_DATA_LONGITUDE",String.valueOf(location.getLongitude()));
					}
				}
			} catch (Exception e) {
				// Errors are logged here and are not passed back to the location client.
				LogUtil.error("updateLocation exception:",e);
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}

}
