/*
 * Finishes the delay info activity when its dialog button is clicked; the dialog and the button
 * index are not used.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class DelayExitListener implements
        android.content.DialogInterface.OnClickListener
{
    final TrafficDelayInfoActivity activity;

    DelayExitListener(TrafficDelayInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.finish();
    }
}
