package com.talrevio.changsha.ui;

class MoreClassPageListener implements android.support.v4.view.bf {

    final MoreClassListActivity activity;

    MoreClassPageListener(MoreClassListActivity moreClassListActivity) {
        this.activity = moreClassListActivity;
    }

    @Override
    public void a(int position) {
        // Only this callback acts: it passes the position on to selectDot.
        activity.selectDot(position);
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void b(int state) {

    }
}
