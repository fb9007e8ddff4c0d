package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class HotelTelFocusListener implements DialogInterface.OnClickListener {
  final SetHotelOrderActivity activity;

  HotelTelFocusListener(final SetHotelOrderActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // Tied to the user phone field of the order form.
    activity.etUserTel.requestFocus();
  }
}
