package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class HotelFocusListener2 implements DialogInterface.OnClickListener {
  final SetHotelOrderActivity activity;

  HotelFocusListener2(final SetHotelOrderActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // Tied to the user phone field of the order form.
    activity.etUserTel.requestFocus();
  }
}
