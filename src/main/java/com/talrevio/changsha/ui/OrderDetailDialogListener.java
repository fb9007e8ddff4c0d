/*
 * Dialog button handler that calls cancelOrder on MovieOrderDetailActivity, ignoring both the
 * dialog and the button index it receives.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class OrderDetailDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    OrderDetailDialogListener(MovieOrderDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.cancelOrder();
    }

    final MovieOrderDetailActivity activity;
}
