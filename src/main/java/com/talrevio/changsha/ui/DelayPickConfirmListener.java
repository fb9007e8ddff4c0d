/*
 * On confirm, copies selectedNumbers into the mobile input field and then opens the contact picker
 * through the activity's pickContact, without cancelling the dialog itself.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class DelayPickConfirmListener implements
        android.content.DialogInterface.OnClickListener
{
    final TrafficDelayInfoActivity activity;

    DelayPickConfirmListener(TrafficDelayInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.mobileInput.setText(this.activity.selectedNumbers);
        this.activity.pickContact();
    }
}
