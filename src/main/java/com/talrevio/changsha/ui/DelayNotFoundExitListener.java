/*
 * Finishes the delay info activity when OK is tapped on the no-result dialog that
 * DelayQueryCallback.onError shows.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class DelayNotFoundExitListener implements
        android.content.DialogInterface.OnClickListener
{
    final DelayQueryCallback owner;

    DelayNotFoundExitListener(DelayQueryCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.finish();
    }
}
