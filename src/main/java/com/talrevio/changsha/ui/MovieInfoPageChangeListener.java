package com.talrevio.changsha.ui;

class MovieInfoPageChangeListener implements android.support.v4.view.bf {

    MovieInfoPageChangeListener(MovieInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i) {
        // Forwards the page index it receives to the activity. The other two callbacks do nothing.
        activity.selectPage(i);
    }

    @Override
    public void a(int i, float f, int j) {
    }

    @Override
    public void b(int i) {
    }

    final MovieInfoDetailActivity activity;
}
