/*
 * Runs on the activity's handler after a page load finishes. It advances pageNumber, resets the
 * footer, records how many items are loaded and hides the footer once that reaches the server
 * total. It shows the empty view when the total is zero, then sends the loaded list as message 1
 * to a new InfoListHandler so replaceItems updates the list.
 */
package com.talrevio.changsha.ui;

import android.os.Looper;
import android.os.Message;
import android.view.View;

class InfoListLoadSuccessRunnable implements Runnable {
    final InfoListLoadTask owner;

    InfoListLoadSuccessRunnable(InfoListLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        InfoListActivity listActivity = owner.activity;
        listActivity.pageNumber += 1;
        owner.activity.footerTextView.setText("点击显示更多...");
        owner.activity.footerProgressBar.setVisibility(View.GONE);
        // This is the size of allItems as last assigned by InfoListLoadTask.run.
        owner.activity.loadedCount = owner.activity.allItems.size();
        // For example, 20 loaded of 45 keeps the footer visible, while 45 of 45 hides it.
        if(owner.activity.loadedCount >= owner.activity.totalCount) {
            owner.activity.footerView.setVisibility(View.GONE);
        } else {
            owner.activity.footerView.setVisibility(View.VISIBLE);
        }

        if(owner.activity.totalCount == 0) {
            owner.activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            owner.activity.emptyView.setVisibility(View.GONE);
        }

        // Looper.myLooper() is the looper of the thread running this runnable, so handleMessage
        // runs on that same thread.
        InfoListHandler handler = new InfoListHandler(owner.activity, Looper.myLooper());
        handler.removeMessages(0);
        // The arguments are what 1, arg1 1, arg2 1 and the list; InfoListHandler reads only what
        // and obj.
        Message refreshTask = handler.obtainMessage(1, 1, 1, owner.activity.allItems);
        handler.sendMessage(refreshTask);
    }
}
