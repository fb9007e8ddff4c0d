/*
 * Moves input focus to the user name field of the hotel order form when its dialog button is
 * pressed.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class HotelFocusListener implements DialogInterface.OnClickListener {
  final SetHotelOrderActivity activity;

  HotelFocusListener(final SetHotelOrderActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    activity.etUserName.requestFocus();
  }
}
