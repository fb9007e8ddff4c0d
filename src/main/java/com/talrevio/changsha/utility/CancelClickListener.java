/*
 * Negative-button handler for the update prompt: it only dismisses that dialog, so no download
 * starts.
 */
package com.talrevio.changsha.utility;

import android.content.DialogInterface;

/**
 * 取消
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker checker;
    
    CancelClickListener(UpdateChecker checker) {
        this.checker = checker;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
