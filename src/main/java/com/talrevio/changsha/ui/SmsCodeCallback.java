/*
 * Requests an SMS login code for the entered mobile number and drives the code button around it.
 * run stores the code in LoginActivity.fetchedCode; onError re-enables the button with its initial
 * label, while onFinish disables it and starts a LoginCountdownThread to tick the countdown.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

class SmsCodeCallback implements TaskCallback {

    final LoginActivity activity;

    SmsCodeCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() throws AppException {
        try {
            activity.fetchedCode = UserAccountService.getInstance(activity.thisContext).getSmsCode(
                    activity.mobileNumber);
            // An empty reply or "0" counts as no code issued; the AppException thrown here is
            // caught below and rethrown with the same message.
            if (activity.fetchedCode.length() == 0 || activity.fetchedCode.equalsIgnoreCase("0")) {
                throw new AppException("无法获取到动态密码。");
            }
            return;
        } catch (Exception e) {
            throw new AppException(e.getMessage());
        }
    }

    @Override
    public void onError(AppException appException) {
        activity.getCodeButton.setEnabled(true);
        activity.getCodeButton.setText("获取验证码");
    }

    @Override
    public void onFinish() {
        Thread thread = new LoginCountdownThread(this);
        activity.getCodeButton.setEnabled(false);
        thread.start();
    }

}
