/*
 * Finishes the hotel order screen when the user declines the login prompt raised by CheckBindTask.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnClickListener {
  final CheckBindTask parent;
  
  LoginCancelListener(final CheckBindTask parent) {
    this.parent = parent;
  }
  
  @Override
  public void onClick(final DialogInterface dialog, final int button) {
    parent.activity.finish();
  }
}
