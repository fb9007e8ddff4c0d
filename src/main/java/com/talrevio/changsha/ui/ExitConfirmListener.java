/*
 * Dialog button handler for confirming exit: it marks exitConfirmed true on the MainTabActivity,
 * then finishes that activity.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

    final MainTabActivity activity;

    ExitConfirmListener(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before finish() so the flag already reads true once finishing begins.
        activity.exitConfirmed = true;
        activity.finish();
    }
}
