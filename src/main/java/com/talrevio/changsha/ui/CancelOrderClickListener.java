/*
 * Handles the cancel button of one hotel order row. It stores that order's id on the adapter, then
 * shows a confirm dialog on the adapter's dialogContext. The positive button runs
 * CancelOrderConfirmListener, and the negative button has no listener.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.view.View;

import com.talrevio.changsha.model.HotelOrder;

class CancelOrderClickListener implements android.view.View.OnClickListener {

    CancelOrderClickListener(OrderListAdapter adapter, HotelOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view)
    {
        // This is set before the dialog appears because CancelOrderTask reads the id from the
        // adapter, not from this listener, once the user confirms.
        adapter.selectedOrderId = order.getOrderId();
        (new AlertDialog.Builder(adapter.dialogContext)).setIcon(android.R.drawable.ic_dialog_alert).setTitle("\u786E\u5B9A").setMessage("\u786E\u8BA4\u8981\u53D6\u6D88\u8BE5\u8BA2\u5355\u5417\uFF1F").setPositiveButton("\u786E\u5B9A", new CancelOrderConfirmListener(this)).setNegativeButton("\u53D6\u6D88", null).show();
    }

    final OrderListAdapter adapter;
    private final HotelOrder order;
}
