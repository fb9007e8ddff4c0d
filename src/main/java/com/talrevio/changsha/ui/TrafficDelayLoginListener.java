/*
 * Dialog handler that opens LoginActivity from the delay info screen without finishing the delay
 * info activity.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

class TrafficDelayLoginListener implements
        android.content.DialogInterface.OnClickListener
{
    final TrafficDelayInfoActivity activity;

    TrafficDelayLoginListener(TrafficDelayInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent loginIntent = new Intent(this.activity.context,
                LoginActivity.class);
        this.activity.startActivity(loginIntent);
    }
}
