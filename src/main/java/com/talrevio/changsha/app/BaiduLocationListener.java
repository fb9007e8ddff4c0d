/*
 * Receives fixes from the Baidu map SDK location manager and stores plausible latitude and
 * longitude as strings in SysConfigRepository.
 */
package com.talrevio.changsha.app;

import android.location.Location;

import com.baidu.mapapi.LocationListener;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.LogUtil;

class BaiduLocationListener implements LocationListener {
	final AppService service;

	BaiduLocationListener(AppService service){
		this.service = service;
	}

	@Override
	public void onLocationChanged(Location location) {
		LogUtil.debug("AppService baidumap onLocationChanged");
		if (location != null) {
			LogUtil.debug("AppService baidumap location:"
					+ String.valueOf(location.getLongitude()) + ","
					+ String.valueOf(location.getLatitude()));
			//不接受异常点数据
			int baiduLat = (int) location.getLatitude();
			int baiduLng = (int) location.getLongitude();
			
			if (baiduLat>10 && baiduLng > 10 && baiduLat<360 && baiduLng < 360) {
				// 保存最新定位数据信息
				SysConfigRepository.getInstance(service.context).setConfigValue(
						"CLIENT_DATA_LATITUDE", String.valueOf(location.getLatitude()));
				
				SysConfigRepository.getInstance(service.context).setConfigValue(
						"CLIENT_DATA_LONGITUDE", String.valueOf(location.getLongitude()));
			}
		}
	}
	
}
