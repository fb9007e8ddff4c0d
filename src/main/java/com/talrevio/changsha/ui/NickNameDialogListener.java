/*
 * Handles the OK button of the nickname prompt shown by LoginStepCallback. It reads the trimmed
 * text from the activity's inputEdit; blank input only shows a toast, and any other name starts a
 * ProgressTask with NickNameSaveCallback to store it.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talrevio.changsha.app.ProgressTask;

class NickNameDialogListener implements DialogInterface.OnClickListener {

    final LoginStepCallback owner;

    NickNameDialogListener(LoginStepCallback loginStepCallback) {
        this.owner = loginStepCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String nickName = owner.activity.inputEdit.getText().toString().trim();
        // Trimming first means input made only of spaces also counts as empty.
        if (nickName.length() == 0) {
            Toast.makeText(owner.activity.displayContext, "昵称不能为空，请输入昵称", Toast.LENGTH_LONG).show();
        } else {
            new ProgressTask(owner.activity.displayContext, "设置用户昵称", "正在保存设置...", "保存昵称设置成功", true,
                    new NickNameSaveCallback(this, nickName)).start();
        }
    }

}
