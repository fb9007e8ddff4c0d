/*
 * Runnable that looks up the splash status text view on each run and shows whatever statusText the
 * activity holds at that moment.
 */
package com.talrevio.changsha.ui;

import android.widget.TextView;

import com.talrevio.changsha.R;

class SplashStatusUpdater implements Runnable
{
    final SplashActivity activity;

    SplashStatusUpdater(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        TextView statusText = (TextView) activity
                .findViewById(R.id.splash_status_text);
        statusText.setText(this.activity.statusText);
    }
}
