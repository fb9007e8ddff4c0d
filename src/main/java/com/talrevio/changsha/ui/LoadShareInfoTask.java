/*
 * Fetches the share message text into shareText in the background; ShareItemClickListener reads
 * that field when a share channel is chosen. Errors and completion are ignored, so a failure
 * leaves shareText unchanged.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.utility.AppException;

 class LoadShareInfoTask implements TaskCallback {

  final ShareSoftwareActivity activity;
  
  LoadShareInfoTask(final ShareSoftwareActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() throws AppException {
    activity.shareText = ShareHelper.getInstance(activity.context)
        .fetchSmsContent(5, 
            0, 0, 0.0, 
            0.0, ""); 
  }

  @Override
  public void onError(AppException e) {

  }

  @Override
  public void onFinish() {
    
  }
}
