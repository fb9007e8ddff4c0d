/*
 * Closes the share activity when the user declines to rebind the weibo account from the bind
 * dialog.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class CancelWeiboBindClickListener implements DialogInterface.OnClickListener {
    final ShareLoginCheckTask parent;

    CancelWeiboBindClickListener(ShareLoginCheckTask shareLoginCheckTask) {
        this.parent = shareLoginCheckTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.activity.finish();
    }
}
