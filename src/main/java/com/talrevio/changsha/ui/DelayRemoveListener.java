/*
 * Dialog handler that takes the most recently added number back out of selectedNumbers and writes
 * the result back to the mobile input.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class DelayRemoveListener implements
        android.content.DialogInterface.OnClickListener
{
    final TrafficDelayInfoActivity activity;

    DelayRemoveListener(TrafficDelayInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // When the whole selection is that one number, it becomes empty. A number that appears
        // elsewhere but not at the end is left untouched.
        if (this.activity.selectedNumbers.equals(this.activity.addedNumber))
        {
            this.activity.selectedNumbers = this.activity.selectedNumbers
                    .replace(this.activity.addedNumber, "");
        }
        // Otherwise the ",number" just appended at the end is removed. For example, "13800,13900"
        // without 13900 gives "13800".
        else if (this.activity.selectedNumbers.endsWith("," + this.activity.addedNumber))
        {
            this.activity.selectedNumbers = this.activity.selectedNumbers.substring(0,
                    this.activity.selectedNumbers.length() - this.activity.addedNumber.length() - 1);
        }

        // The input is updated even when neither branch changed the selection, and the dialog is
        // then cancelled.
        this.activity.mobileInput.setText(this.activity.selectedNumbers);
        dialog.cancel();
    }
}
