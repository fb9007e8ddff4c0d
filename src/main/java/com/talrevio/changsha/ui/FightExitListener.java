/*
 * Finishes the flight info activity when back is tapped on the no-flights dialog that
 * FightInfoCallback.onFinish shows.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class FightExitListener implements
        android.content.DialogInterface.OnClickListener
{
    final FightInfoCallback owner;

    FightExitListener(FightInfoCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.finish();
    }
}
