/*
 * Positive-button handler for the update prompt: it closes the prompt, then opens the progress
 * dialog, which starts the download; passing false selects the generic title.
 */
package com.talrevio.changsha.utility;

import android.content.DialogInterface;

/**
 *下载点击监听类
 */
class DownloadClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker checker;
    
    DownloadClickListener(UpdateChecker checker) {
        this.checker = checker;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        checker.showProgressDialog(false);
    }
}
