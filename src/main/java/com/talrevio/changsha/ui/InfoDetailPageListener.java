package com.talrevio.changsha.ui;

import android.support.v4.view.bf;

/**
 * Forwards the page index from a(int) to showPage; the other two callbacks do nothing.
 */
class InfoDetailPageListener implements bf {
    final InfoDetailActivity activity;

    InfoDetailPageListener(InfoDetailActivity activity0) {
        activity = activity0;
    }

    @Override
    public void a(int position) {
        activity.showPage(position);
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void b(int state) {
    }
}
