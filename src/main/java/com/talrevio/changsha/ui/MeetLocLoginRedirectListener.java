package com.talrevio.changsha.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Handles a dialog button for SendMeetLocActivity by starting the login screen. It builds the
 * intent from the activity's activityContext and starts it from the activity itself.
 */
class MeetLocLoginRedirectListener implements DialogInterface.OnClickListener {
  
  final SendMeetLocActivity activity;

  MeetLocLoginRedirectListener(final SendMeetLocActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(final DialogInterface dialogInterface, final int i) {
    // Passes next_activity 9 to LoginActivity; this activity stays open underneath.
    Intent intent = new Intent(activity.activityContext, LoginActivity.class);
    intent.putExtra("next_activity", 9);
    activity.startActivity(intent);
  }
}
