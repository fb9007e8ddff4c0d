/*
 * Closes the share activity when the user gives up sharing from the not-logged-in dialog.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class CancelShareClickListener implements DialogInterface.OnClickListener {
    final ShareLoginCheckTask parent;

    CancelShareClickListener(ShareLoginCheckTask shareLoginCheckTask) {
        this.parent = shareLoginCheckTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.activity.finish();
    }
}
