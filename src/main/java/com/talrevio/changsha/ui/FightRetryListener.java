/*
 * Runs the flight query again through the activity's loadData when retry is tapped on the
 * FightInfoCallback no-result dialog.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class FightRetryListener implements
        android.content.DialogInterface.OnClickListener
{
    final FightInfoCallback owner;

    FightRetryListener(FightInfoCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.loadData();
    }
}
