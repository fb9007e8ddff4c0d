/*
 * Dialog button handler that writes the activity's current selectedNumbers into the mobile input
 * field unchanged and then cancels the dialog.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class DelayCancelListener implements
        android.content.DialogInterface.OnClickListener
{
    final TrafficDelayInfoActivity activity;

    DelayCancelListener(TrafficDelayInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.mobileInput.setText(this.activity.selectedNumbers);
        dialog.cancel();
    }
}
