/*
 * Receives the outcome of the Sina Weibo authorization dialog for LoginActivity. Success hands the
 * returned bundle to SinaLoginCallback inside a ProgressTask, cancellation shows a short toast,
 * and both error paths build an alert with the error's message that DialogDismisser shows and then
 * dismisses.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.talrevio.changsha.app.ProgressTask;
import com.weibo.net.DialogError;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

class WeiboLoginListener implements WeiboDialogListener {

    final LoginActivity activity;

    WeiboLoginListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity.displayContext, "微博登陆已取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle bundle) {
        new ProgressTask(activity.displayContext, "处理登陆", "正在登陆...", "", true, new SinaLoginCallback(this, bundle))
                .start();
    }

    @Override
    public void onError(DialogError error) {
        AlertDialog d = new AlertDialog.Builder(activity.displayContext).setTitle("微博登陆失败").setIcon(
                android.R.drawable.ic_dialog_alert).setMessage(error.getMessage()).create();
        // The alert is only created here; DialogDismisser shows and then closes it, with 2000L
        // passed to showThenDismiss.
        new DialogDismisser(d).showThenDismiss(2000L);
    }

    @Override
    public void onWeiboException(WeiboException exception) {
        AlertDialog d = new AlertDialog.Builder(activity.displayContext).setTitle("微博登陆失败").setIcon(
                android.R.drawable.ic_dialog_alert).setMessage(exception.getMessage()).create();
        new DialogDismisser(d).showThenDismiss(2000L);
    }

}
