/*
 * After the subscription success dialog, hides setSmsLayout and shows useSmsLayout on the activity
 * reached through the owning DelaySmsCallback.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.view.View;

class DelaySmsOkListener implements
        android.content.DialogInterface.OnClickListener
{
    final DelaySmsCallback owner;

    DelaySmsOkListener(DelaySmsCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.setSmsLayout.setVisibility(View.GONE);
        this.owner.activity.useSmsLayout.setVisibility(View.VISIBLE);
    }
}
