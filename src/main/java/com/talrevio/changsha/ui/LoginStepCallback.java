/*
 * Logs the user in with the mobile number and SMS code, then decides whether a nickname must be
 * chosen before login completes. run stores the service's user model on LoginActivity and onFinish
 * reads it back, so run has to fill it first. When a prompt is needed, the dialog hands off to
 * NickNameDialogListener, which saves the name and finishes the login; otherwise onFinish caches
 * the nickname in the config store and calls onLoginSuccess directly.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.widget.EditText;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

class LoginStepCallback implements TaskCallback {

    final LoginActivity activity;

    LoginStepCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() throws AppException {
        activity.userModel = UserAccountService.getInstance(activity.displayContext).login(activity.mobileNumber,
                activity.smsCode);
    }

    @Override
    public void onError(AppException appException) {
    }

    @Override
    public void onFinish() {
        // Prompts only when the nickname is empty or is part of the mobile number (for instance
        // the number itself), and this user id has no stored nickname flag yet;
        // NickNameSaveCallback writes that flag, so after a successful save the prompt is skipped
        // for that user.
        if (activity.userModel != null
                && (activity.mobileNumber.contains(activity.userModel.getNickName()) || activity.userModel.getNickName().length() == 0)
                && SysConfigRepository.getInstance(activity.thisContext).getConfigValue(
                        "CLIENT_DATA_KEY_IS_SET_NICK_NAME_" + activity.userModel.getUserId()).length() == 0) {
            // 设置默认昵称
            LogUtil.debug("alert");
            // The save listener reads the typed name back through activity.inputEdit, so the field
            // must be assigned before the dialog is built.
            activity.inputEdit = new EditText(activity.displayContext);
            new AlertDialog.Builder(activity.displayContext).setTitle("请设置一个您的昵称").setIcon(
                    android.R.drawable.ic_dialog_info).setView(activity.inputEdit).setPositiveButton("确定",
                    new NickNameDialogListener(this)).show();
        } else {
            SysConfigRepository.getInstance(activity.thisContext).setConfigValue("CLIENT_DATA_KEY_USER_NICK_NAME",
                    activity.userModel.getNickName());
            activity.onLoginSuccess();
        }

    }

}
