package com.talrevio.changsha.ui;

import com.talrevio.changsha.service.CoordinateParser;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.AppConstants;
import com.talrevio.changsha.utility.AppUtils;

/**
 * Polls the stored client position and reloads the activity's data once the client has moved at
 * least the configured distance.
 */
class AlbumIcRefreshThread extends Thread {

	final AlbumIcDetailActivity activity;
	
	AlbumIcRefreshThread(AlbumIcDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// The loop ends once the activity is finishing or the thread is interrupted. Both settings
		// are read again on each pass, so a changed value applies from the next cycle.
		while (!activity.isFinishing()) {
			// The setting is in seconds and becomes milliseconds; a value of 30 gives 30000.
			int interval = CoordinateParser.parseInt(SysConfigRepository.getInstance(activity.appContext).getConfigValue(
					"SERVER_CONFIG_MY_SURROUNDING_AUTO_UPDATE_INTERVAL")) * 1000;
			// Zero or negative falls back to 60000 ms, which is one minute.
			if (interval <= 0) {
				interval = AppConstants.ONE_MINUTE_MS;
			}
			int distance = CoordinateParser.parseInt(SysConfigRepository.getInstance(activity.appContext).getConfigValue(
					"SERVER_CONFIG_MY_SURROUNDING_AUTO_UPDATE_DISTANCE"));
			// Zero or negative falls back to 10, in the units AppUtils.getDistance returns.
			if (distance <= 0) {
				distance = 10;
			}

			try {
				// The thread sleeps before the first check, so no reload happens sooner than one
				// interval.
				sleep(interval);
				double longitude = CoordinateParser.parseDouble(SysConfigRepository
						.getInstance(activity.appContext).getConfigValue(
								"CLIENT_DATA_LONGITUDE"));
				double latitude = CoordinateParser.parseDouble(SysConfigRepository
						.getInstance(activity.appContext).getConfigValue(
								"CLIENT_DATA_LATITUDE"));
				// Reload once the client has moved far enough from the last position
				if (AppUtils.getDistance(longitude, latitude,
						activity.longitude, activity.latitude) >= distance) {
					// The list and its progress task belong to the screen's thread.
					activity.handler.post(() -> {
						if (!activity.isFinishing()) {
							activity.reloadData();
						}
					});
				}
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				// Any failure in a pass is printed, and the loop goes on to the next interval.
				e.printStackTrace();
			}
		}
	}
	
}
