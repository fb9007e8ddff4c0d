/*
 * Closes the bus info activity when back is tapped on the dialog that BusInfoCallback.onError
 * shows after a failed fetch.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class BusFailExitListener implements
        android.content.DialogInterface.OnClickListener
{
    final BusInfoCallback owner;

    BusFailExitListener(BusInfoCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.finish();
    }
}
