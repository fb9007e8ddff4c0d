/*
 * Calls the activity's cancelOrder when the attached dialog button is clicked, whatever button
 * index is passed.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class FoodOrderDialogClickListener implements DialogInterface.OnClickListener {
    final FoodOrderDetailActivity activity;

    FoodOrderDialogClickListener(FoodOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        this.activity.cancelOrder();
    }
}
