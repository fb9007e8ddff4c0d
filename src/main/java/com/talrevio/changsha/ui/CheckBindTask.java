package com.talrevio.changsha.ui;

import android.app.AlertDialog;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

 class CheckBindTask implements TaskCallback {

  final SetHotelOrderActivity activity;
  
  CheckBindTask(final SetHotelOrderActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    // Can leave currentUser null when no user is logged in; onFinish checks for that.
    activity.currentUser = UserAccountService.getInstance(activity.context).getCurrentUser();
  }

  @Override
  public void onError(AppException e) {
  }

  @Override
  public void onFinish() {
    // A user with an empty id counts as not logged in. getUserId and getMobileNo must not return
    // null.
    if (activity.currentUser == null || activity.currentUser.getUserId().length() == 0) {
      new AlertDialog.Builder(activity.parentContext)  
      .setIcon(android.R.drawable.ic_dialog_alert)  
      .setTitle("错误")  
      .setMessage("还未登陆，无法预订酒店")  
      .setPositiveButton("登陆", new LoginDialogListener(this))
      .setNegativeButton("取消", new LoginCancelListener(this))  
      .show();
    } else {
      // Booking needs a bound mobile, which SubmitHotelOrderTask sends as the contact number.
      if (activity.currentUser.getMobileNo().length() == 0) {      
        new AlertDialog.Builder(activity.parentContext)  
        .setIcon(android.R.drawable.ic_dialog_alert)  
        .setTitle("错误")  
        .setMessage("还未绑定手机号码，无法预订酒店")  
        .setPositiveButton("绑定手机", new BindMobileDialogListener(this))
        .setNegativeButton("取消", new BindCancelListener(this))  
        .show();
      } else {
        // The order phone field is filled only after both checks pass.
        activity.tvTelNumber.setText(activity.currentUser.getMobileNo());
      }
    }
  }
  
}
