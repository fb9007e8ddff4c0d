/*
 * Runs the bus query again through the activity's loadData when retry is tapped on the dialog from
 * BusInfoCallback.onError.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class BusFailRetryListener implements
        android.content.DialogInterface.OnClickListener
{
    final BusInfoCallback owner;

    BusFailRetryListener(BusInfoCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.loadData();
    }
}
