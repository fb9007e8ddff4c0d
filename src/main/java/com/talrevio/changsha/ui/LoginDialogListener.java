/*
 * Opens LoginActivity when the user accepts CheckBindTask's login prompt. The order screen stays
 * open beneath it, and the pressed button is not checked.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

class LoginDialogListener implements DialogInterface.OnClickListener {
  final CheckBindTask parent;
  
  LoginDialogListener(final CheckBindTask parent) {
    this.parent = parent;
  }
  
  @Override
  public void onClick(final DialogInterface dialog, final int button) {
    Intent intent = new Intent(parent.activity.context, LoginActivity.class);
    parent.activity.context.startActivity(intent);
  }
  
}
