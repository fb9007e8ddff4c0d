/*
 * Share dialog handler that opens PostShareActivity for the detail screen's item. It passes the
 * module id, info id, title and the chosen platform.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

class SharePlatformClickListener implements DialogInterface.OnClickListener {
    final InfoDetailActivity activity;

    SharePlatformClickListener(InfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedType) {
        String weibo_type;
        // Only index 0 maps to sina; every other index maps to qq.
        if(selectedType == 0) {
            weibo_type = "sina";
        } else {
            weibo_type = "qq";
        }

        Intent intent = new Intent(activity.context, PostShareActivity.class);
        intent.putExtra("moduleID", activity.moduleId);
        intent.putExtra("info_id", activity.infoId);
        // The title comes from detailItem, which must already be loaded.
        intent.putExtra("info_title", activity.detailItem.getInfoTitle());
        intent.putExtra("weibo_type", weibo_type);
        activity.context.startActivity(intent);
    }
}
