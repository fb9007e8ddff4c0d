/*
 * Cancels the order from a dialog. The which argument is ignored, so every button this listener is
 * set on triggers cancelOrder.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class HotelOrderDialogClickListener
  implements DialogInterface.OnClickListener
{
  final HotelOrderDetailActivity activity;
  
  HotelOrderDialogClickListener(HotelOrderDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.cancelOrder();
  }
}
