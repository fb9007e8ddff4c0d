/*
 * Checks, before sharing, that a user is logged in and that the chosen weibo account is bound. run
 * stores the current user in the activity's sharer field. Only when there is a user does it also
 * store in pending whether the "qq" account, or otherwise the sina account, is bound. onFinish
 * reads those two fields and shows either a login dialog or a rebind dialog, each with a cancel
 * button that finishes the activity. When both checks pass, it shows nothing.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

class ShareLoginCheckTask implements TaskCallback {
    final WeiboShareSoftwareActivity activity;

    ShareLoginCheckTask(WeiboShareSoftwareActivity weiboShareSoftwareActivity) {
        this.activity = weiboShareSoftwareActivity;
    }

    @Override
    public void run() {
        this.activity.sharer = UserAccountService.getInstance(this.activity.rootContext).getCurrentUser();
        if (this.activity.sharer == null) {
            return;
        }
        // The comparison ignores case, so "QQ" also takes the first branch; any other type is
        // checked with isSinaBound.
        if (this.activity.weiboType.equalsIgnoreCase("qq"))
            this.activity.pending = UserAccountService.getInstance(this.activity.rootContext).isQqBound();
        else
            this.activity.pending = UserAccountService.getInstance(this.activity.rootContext).isSinaBound();
    }

    @Override
    public void onError(AppException e) {
    }

    @Override
    public void onFinish() {
        if (this.activity.sharer == null) {
            new AlertDialog.Builder(this.activity.containerContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("用户未登陆").setMessage("您还未登陆，进入登陆操作界面？").setCancelable(false).setPositiveButton("我要登陆", new OpenLoginClickListener(this)).setNegativeButton("放弃分享", new CancelShareClickListener(this)).show();
        } else if (!this.activity.pending) {
            new AlertDialog.Builder(this.activity.containerContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("微博验证失败").setCancelable(false).setMessage("您还未绑定微博或者微博验证过期失效，是否重新验证绑定？").setPositiveButton("微博验证", new WeiboBindClickListener(this)).setNegativeButton("放弃分享", new CancelWeiboBindClickListener(this)).show();
        }
    }
}
