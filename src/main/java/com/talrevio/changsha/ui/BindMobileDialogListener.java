/*
 * Opens BindMobileActivity when the user accepts CheckBindTask's mobile-binding prompt, starting
 * it from the order activity's context, so the order screen stays open underneath.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

class BindMobileDialogListener implements DialogInterface.OnClickListener {
  final CheckBindTask parent;
  
  BindMobileDialogListener(final CheckBindTask parent) {
    this.parent = parent;
  }
  
  @Override
  public void onClick(final DialogInterface dialog, final int button) {
    Intent intent = new Intent(parent.activity.context, BindMobileActivity.class);
    parent.activity.context.startActivity(intent);
  }
  
}
