package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.AppException;

/**
 * TravelExpoUrlLoadCallback
 * 
 */
class TravelExpoUrlLoadCallback implements TaskCallback {
	
	// Activity reference
	final TravelExpoActivity activity;

	TravelExpoUrlLoadCallback(TravelExpoActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#onError(com.talrevio.changsha.utility.AppException)
	 */
	public void onError(AppException e) {
		// Fall back to the default pages when the config could not be read
		if(activity.mapUrl == null || activity.mapUrl.length()==0){
			activity.mapUrl = "http://www.expo-site.example/map.html";
		}
		
		if(activity.newsUrl == null || activity.newsUrl.length()==0){
			activity.newsUrl = "http://www.expo-site.example/list.html";
		}
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#onFinish()
	 */
	public void onFinish() {
	}

	/* (non-Javadoc)
	 * @see com.talrevio.changsha.app.TaskCallback#run()
	 */
	public void run() {
		// Both URLs come from server config. A null or empty value means unset.
		activity.mapUrl = SysConfigRepository.getInstance(
				activity.context).getConfigValue("SERVER_CONFIG_TRAVEL_EXPO_MAP_URL");
		
		activity.newsUrl = SysConfigRepository.getInstance(
				activity.context).getConfigValue("SERVER_CONFIG_TRAVEL_EXPO_NEWS_URL");
		
		// Fall back to the default pages when the server gives no URL
		if(activity.mapUrl == null || activity.mapUrl.length()==0){
			activity.mapUrl = "http://www.expo-site.example/map.html";
		}
		
		if(activity.newsUrl == null || activity.newsUrl.length()==0){
			activity.newsUrl = "http://www.expo-site.example/list.html";
		}
	}
	
}
