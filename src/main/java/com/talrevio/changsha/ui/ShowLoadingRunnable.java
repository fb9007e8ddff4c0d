package com.talrevio.changsha.ui;

import android.view.View;

class ShowLoadingRunnable
    implements Runnable
{

    ShowLoadingRunnable(AlbumLoadCallback activity)
    {
        // The field named activity holds the callback. The views belong to that callback's own
        // activity.
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Disables the "more" footer and shows its progress bar while loading.
        activity.activity.moreText.setText("\u6570\u636E\u52A0\u8F7D\u4E2D...");
        activity.activity.moreLayout.setEnabled(false);
        activity.activity.moreProgress.setVisibility(View.VISIBLE);
    }

    final AlbumLoadCallback activity;
}
