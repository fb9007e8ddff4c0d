/*
 * Only dismisses the dialog it is attached to; the activity reference and the pressed button are
 * not used.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
  final SendMeetLocActivity activity;
  
  DismissClickListener(final SendMeetLocActivity activity) {
    this.activity = activity;
  }

  @Override  
  public void onClick(DialogInterface dialog, int which) {  
      dialog.dismiss();
  }
  
}
