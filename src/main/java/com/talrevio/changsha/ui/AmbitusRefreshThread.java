package com.talrevio.changsha.ui;

import com.talrevio.changsha.service.CoordinateParser;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.AppConstants;
import com.talrevio.changsha.utility.AppUtils;

/**
 * Loops until interrupted. It reloads when the stored client position is at least the configured distance
 * from the activity's position.
 */
class AmbitusRefreshThread extends Thread {
    final AmbitusInfoActivity activity;

    AmbitusRefreshThread(AmbitusInfoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        while (true) {
            // The config value is in seconds, so 30 becomes 30000 ms. Zero, negative or unparsable
            // values fall back to 60000.
            int interval = CoordinateParser.parseInt(SysConfigRepository.getInstance(this.activity.appContext).getConfigValue("SERVER_CONFIG_MY_SURROUNDING_AUTO_UPDATE_INTERVAL")) * 1000;
            if (interval <= 0) {
                interval = AppConstants.ONE_MINUTE_MS;
            }
            
            int mini = CoordinateParser.parseInt(SysConfigRepository.getInstance(this.activity.appContext).getConfigValue("SERVER_CONFIG_MY_SURROUNDING_AUTO_UPDATE_DISTANCE"));
            // A non-positive threshold becomes 10, in the units calculateDistance returns.
            if (mini <= 0) {
                mini = 10;
            }
            
            long millis = interval;
            try {
                sleep(millis);
                double curLng = CoordinateParser.parseDouble(SysConfigRepository.getInstance(this.activity.appContext).getConfigValue("CLIENT_DATA_LONGITUDE"));
                double curLat = CoordinateParser.parseDouble(SysConfigRepository.getInstance(this.activity.appContext).getConfigValue("CLIENT_DATA_LATITUDE"));
                if (AppUtils.calculateDistance(curLng, curLat, this.activity.longitude, this.activity.latitude) >= mini) {
                    // The list and its progress task belong to the screen's thread.
                    this.activity.handler.post(this.activity::reloadData);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the loop.
                return;
            } catch (Exception e) {
                // Any other exception is only printed, so the
                // loop keeps running.
                e.printStackTrace();
            }
        }
    }
}
