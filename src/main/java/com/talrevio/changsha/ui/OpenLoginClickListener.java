/*
 * Opens LoginActivity from the not-logged-in dialog's positive button. Unlike the cancel button,
 * it does not finish the share activity.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

class OpenLoginClickListener implements DialogInterface.OnClickListener {
    final ShareLoginCheckTask parent;

    OpenLoginClickListener(ShareLoginCheckTask shareLoginCheckTask) {
        this.parent = shareLoginCheckTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.parent.activity.rootContext, LoginActivity.class);
        this.parent.activity.startActivity(intent);
    }
}
