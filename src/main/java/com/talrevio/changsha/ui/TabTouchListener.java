/*
 * Touch handler for the main tab bar: when a finger lifts, the activity group belonging to the
 * current tab is reset to its root screen. It returns false, so the touch is not consumed and the
 * tab widget still handles it as usual.
 */
package com.talrevio.changsha.ui;

import android.view.MotionEvent;
import android.view.View;

import com.talrevio.changsha.utility.LogUtil;

class TabTouchListener implements View.OnTouchListener {

    final MainTabActivity activity;

    TabTouchListener(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        String tabID;
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            // The tag is read when the finger lifts and compared, ignoring case, with the four tab
            // tags; a tag matching none of them changes nothing.
            tabID = MainTabActivity.tabHost.getCurrentTabTag();
            LogUtil.debug("MainTabActivity tabHost.getTabWidget() onTouch tabID:" + tabID);
            if (tabID.equalsIgnoreCase(MainTabActivity.tagHome)) {
                // Each group is reached through a static field on its class, so that group must
                // already exist when its tab is touched.
                HomeActivityGroup.homeGroup.clearToRoot();
            }
            if (tabID.equalsIgnoreCase(MainTabActivity.tagSearch)) {
                SearchActivityGroup.activeGroup.clearToRoot();
            }
            if (tabID.equalsIgnoreCase(MainTabActivity.tagUser)) {
                UserActivityGroup.instance.clearToRoot();
            }
            if (tabID.equalsIgnoreCase(MainTabActivity.tagMore)) {
                MoreActivityGroup.current.clearToRoot();
            }
            break;
        }
        return false;
    }

}
