/*
 * Saves the nickname chosen in the prompt and then completes the login. run asks the account
 * service to update the name and turns a false result into an AppException; onFinish records a
 * per-user flag and then calls onLoginSuccess. The LoginActivity is reached through owner.owner.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

class NickNameSaveCallback implements TaskCallback {

    private final String nickName;
    final NickNameDialogListener owner;

    NickNameSaveCallback(NickNameDialogListener owner, String nickName) {
        this.owner = owner;
        this.nickName = nickName;
    }

    @Override
    public void run() throws AppException {
        if (!UserAccountService.getInstance(owner.owner.activity.thisContext).updateNickName(this.nickName)) {
            throw new AppException("保存用户昵称设置时发生未能预料的错误。");
        }
    }

    @Override
    public void onError(AppException appException) {
    }

    @Override
    public void onFinish() {
        // Any non-empty value here fails LoginStepCallback's empty-flag check, which suppresses
        // the prompt on later logins; the key ends with the user id, so each account has its own
        // flag.
        SysConfigRepository.getInstance(owner.owner.activity.thisContext).setConfigValue(
                "CLIENT_DATA_KEY_IS_SET_NICK_NAME_" + owner.owner.activity.userModel.getUserId(), "1");
        owner.owner.activity.onLoginSuccess();
    }

}
