/*
 * Starts ShopInfoActivity's upload whenever its dialog button is pressed; which button was pressed
 * is not checked.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

 class ShopInfoDialogListener implements DialogInterface.OnClickListener {

  final ShopInfoActivity activity;
  
  ShopInfoDialogListener(final ShopInfoActivity activity) {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    activity.uploadInfo();
  }
}
