package com.talrevio.changsha.ui;

import android.content.DialogInterface;

/**
 * OK on the database error dialog closes the splash activity and ends the thread's looper.
 */
class SplashInitErrorListener implements
        android.content.DialogInterface.OnClickListener
{
    final SplashInitThread owner;

    SplashInitErrorListener(SplashInitThread owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.finish();
        this.owner.looper.quit();
    }
}
