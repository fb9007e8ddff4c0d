/*
 * Keeps the page indicator in step with a ViewPager in MoreClassListActivity: each newly selected
 * page index is passed to selectDot, while scroll progress and scroll-state changes are ignored.
 */
package com.talrevio.changsha.ui;

class MoreClassPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final MoreClassListActivity activity;

    MoreClassPageListener(MoreClassListActivity moreClassListActivity) {
        this.activity = moreClassListActivity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectDot(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
