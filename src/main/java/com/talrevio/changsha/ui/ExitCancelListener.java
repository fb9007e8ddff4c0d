/*
 * Dialog button handler that clears the owning MainTabActivity's exitConfirmed flag when the user
 * declines to exit, leaving the activity running.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {

    final MainTabActivity activity;

    ExitCancelListener(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exitConfirmed = false;
    }
}
