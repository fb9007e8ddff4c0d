package com.talrevio.changsha.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Forwards the page index from onPageSelected(int) to showPage; the other two callbacks do nothing.
 */
class InfoDetailPageListener implements OnPageChangeListener {
    final InfoDetailActivity activity;

    InfoDetailPageListener(InfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.showPage(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
