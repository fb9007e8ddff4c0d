/*
 * Handler bound to a given Looper. Message code 1 carries a List, and a non-empty list is handed
 * to the activity's replaceItems. Other codes and empty lists are ignored, so the shown items stay
 * as they were.
 */
package com.talrevio.changsha.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

@SuppressLint("HandlerLeak")
class InfoListHandler extends Handler {
    final InfoListActivity activity;

    public InfoListHandler(InfoListActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message message) {
        // The size check runs only when what is 1, so obj must be a List for that code.
        if(message.what == 1 && ((List)message.obj).size() > 0) {
            activity.replaceItems((List)message.obj);
        }

    }
}
