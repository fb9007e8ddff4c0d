/*
 * Handles the UI side of a download on the handler's thread: message 1 copies checker.progress
 * into the bar, 2 starts the install, and 3 closes the dialog with a toast; other codes are
 * ignored.
 */
package com.talrevio.changsha.utility;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateHandler extends Handler {

    final UpdateChecker checker;

    UpdateHandler(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: // 更新进度
            checker.progressBar.setProgress(checker.progress);
            break;
        case 2: // 下载完成
            checker.installApk();
            break;
        case 3: // 下载失败
            checker.progressDialog.dismiss();
            // The toast borrows the progress bar's context, so it depends on showProgressDialog
            // having run first.
            Toast.makeText(checker.progressBar.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
