/*
 * Finishes the hotel order screen when the user declines the mobile-binding prompt raised by
 * CheckBindTask.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class BindCancelListener implements DialogInterface.OnClickListener {
  final CheckBindTask parent;
  
  BindCancelListener(final CheckBindTask parent) {
    this.parent = parent;
  }
  
  @Override  
  public void onClick(final DialogInterface dialog, final int button) {
    parent.activity.finish();
  }
}
