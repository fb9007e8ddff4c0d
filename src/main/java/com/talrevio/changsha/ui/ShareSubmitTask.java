/*
 * Posts the activity's commonInfo to the weibo chosen by weiboType, passing null as the second
 * argument. "qq" is matched case-insensitively, and any other value goes to sina. onFinish closes
 * the share activity and shows a toast saying the share was submitted; onError does nothing.
 */
package com.talrevio.changsha.ui;

import android.widget.Toast;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.utility.AppException;

class ShareSubmitTask implements TaskCallback {
    final ShareWeiboTask parent;

    ShareSubmitTask(ShareWeiboTask shareWeiboTask) {
        this.parent = shareWeiboTask;
    }

    @Override
    public void run() throws AppException {
        if (this.parent.activity.weiboType.equalsIgnoreCase("qq"))
            ShareHelper.getInstance(this.parent.activity.rootContext).shareToQQWeibo(this.parent.activity.commonInfo, null);
        else
            ShareHelper.getInstance(this.parent.activity.rootContext).shareToSinaWeibo(this.parent.activity.commonInfo, null);
    }

    @Override
    public void onError(AppException e) {
    }

    @Override
    public void onFinish() {
        this.parent.activity.finish();
        Toast.makeText(this.parent.activity.containerContext, "提交分享成功", Toast.LENGTH_LONG).show();
    }
}
