/*
 * Runs an endless background loop that, on each pass, rereads the auto-refresh interval from
 * system config, sleeps for that long, and then computes the distance between the configured
 * client coordinates and the activity's current GPS position. The interval is read again on every
 * pass, so a config change takes effect on the next cycle.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.service.CoordinateParser;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.AppConstants;
import com.talrevio.changsha.utility.AppUtils;

class AutoRefreshThread extends Thread {
    final InfoListActivity activity;

    AutoRefreshThread(InfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while(true) {
            // The config value is in seconds, so "30" becomes 30000 ms.
            int refreshInterval = CoordinateParser.parseInt(SysConfigRepository.getInstance(activity.context).getConfigValue("SERVER_CONFIG_INFO_AUTO_REFRESH_INTERVAL")) * 1000;
            // A zero or negative result falls back to AppConstants.ONE_MINUTE_MS, so sleep never
            // receives a zero or negative value.
            if(refreshInterval <= 0) {
                refreshInterval = AppConstants.ONE_MINUTE_MS;
            }

            try {
                sleep(refreshInterval);
                // The client longitude and latitude are reread from config on every pass and
                // compared with the GPS fields the activity holds at that moment.
                AppUtils.calculateDistance(CoordinateParser.parseCoordinate(SysConfigRepository.getInstance(activity.context).getConfigValue("CLIENT_DATA_LONGITUDE")), CoordinateParser.parseCoordinate(SysConfigRepository.getInstance(activity.context).getConfigValue("CLIENT_DATA_LATITUDE")), activity.gpsLongitude, activity.gpsLatitude);
                if(activity.resumed) {
                }
            } catch (Exception e) {
                // Any exception, including an interrupt during sleep, is printed and the loop goes
                // on, so the thread never leaves run by itself.
                e.printStackTrace();
            }
        }
    }
}
