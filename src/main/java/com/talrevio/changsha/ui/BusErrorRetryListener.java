/*
 * Dialog click handler that runs the bus query again by calling loadData on the activity held by
 * its owning BusInfoCallback.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class BusErrorRetryListener implements
        android.content.DialogInterface.OnClickListener
{
    final BusInfoCallback owner;

    BusErrorRetryListener(BusInfoCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.loadData();
    }
}
