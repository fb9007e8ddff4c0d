/*
 * Passes each ViewPager page selection to MovieInfoDetailActivity.selectPage with the new index.
 * Scroll progress and scroll state changes are ignored.
 */
package com.talrevio.changsha.ui;

class MovieInfoPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    MovieInfoPageChangeListener(MovieInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        activity.selectPage(i);
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    final MovieInfoDetailActivity activity;
}
