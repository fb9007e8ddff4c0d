package com.talrevio.changsha.ui;

class ShowLoadingRunnable
    implements Runnable
{

    ShowLoadingRunnable(AlbumLoadCallback albumloadcallback)
    {
        // The field named activity holds the callback. The views belong to that callback's own
        // activity.
        activity = albumloadcallback;
    }

    @Override
    public void run()
    {
        // Disables loadButton and shows the progress bar while loading.
        activity.activity.statusText.setText("\u6570\u636E\u52A0\u8F7D\u4E2D...");
        activity.activity.loadButton.setEnabled(false);
        activity.activity.progressBar.setVisibility(0);
    }

    final AlbumLoadCallback activity;
}
