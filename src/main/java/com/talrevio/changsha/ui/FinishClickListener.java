/*
 * Finishes the meeting-location activity from a dialog button; neither the button pressed nor the
 * dialog is examined.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
  final SendMeetLocActivity activity;
  
  FinishClickListener(final SendMeetLocActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialogInterface, final int i) {
    activity.finish();
  }
}
