/*
 * Handles the share-channel list. Index 0 selects the sina type and any other index selects qq.
 * PostShareActivity is then started with the module id, info id, info title and that type.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ShareChannelListener
    implements android.content.DialogInterface.OnClickListener
{

    ShareChannelListener(MovieInfoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        String s;
        if(i == 0)
            s = "sina";
        else
            s = "qq";
        Intent intent = new Intent(activity.context, PostShareActivity.class);
        intent.putExtra("moduleID", activity.moduleId);
        intent.putExtra("info_id", activity.infoId);
        // This reads activity.info, so the detail must already be loaded.
        intent.putExtra("info_title", activity.info.getInfoTitle());
        intent.putExtra("weibo_type", s);
        activity.context.startActivity(intent);
    }

    final MovieInfoDetailActivity activity;
}
