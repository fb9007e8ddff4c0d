/*
 * Opens WeiboBindSettingActivity from the bind dialog's positive button, with the boolean extra
 * "flag" set to true. Unlike the cancel button, it does not finish the share activity.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

class WeiboBindClickListener implements DialogInterface.OnClickListener {
    final ShareLoginCheckTask parent;

    WeiboBindClickListener(ShareLoginCheckTask shareLoginCheckTask) {
        this.parent = shareLoginCheckTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.parent.activity.rootContext, WeiboBindSettingActivity.class);
        intent.putExtra("flag", true);
        this.parent.activity.startActivity(intent);
    }
}
