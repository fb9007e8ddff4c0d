/*
 * Dialog click handler that closes the bus info screen by finishing the activity held by its
 * owning BusInfoCallback.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class BusErrorExitListener implements
        android.content.DialogInterface.OnClickListener
{
    final BusInfoCallback owner;

    BusErrorExitListener(BusInfoCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.finish();
    }
}
