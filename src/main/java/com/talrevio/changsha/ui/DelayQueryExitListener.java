/*
 * Click handler that finishes the delay query activity; it holds only that activity and ignores
 * the dialog and button arguments.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class DelayQueryExitListener implements
        android.content.DialogInterface.OnClickListener
{
    final TrafficDelayQueryActivity activity;

    DelayQueryExitListener(TrafficDelayQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.finish();
    }
}
