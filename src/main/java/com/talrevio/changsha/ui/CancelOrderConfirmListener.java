/*
 * Positive-button handler of the cancel-order dialog. It reaches the adapter through the click
 * listener that built the dialog and starts cancelOrder there.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class CancelOrderConfirmListener implements android.content.DialogInterface.OnClickListener {

    CancelOrderConfirmListener(CancelOrderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        clickListener.adapter.cancelOrder();
    }

    final CancelOrderClickListener clickListener;
}
