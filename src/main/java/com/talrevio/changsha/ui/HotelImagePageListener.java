package com.talrevio.changsha.ui;

import android.support.v4.view.bf;

/**
 * Forwards positions from a(int) to showImagePage. The other two callbacks are ignored.
 */
class HotelImagePageListener
  implements bf
{
  final HotelInfoDetailActivity activity;
  
  HotelImagePageListener(HotelInfoDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void a(int position)
  {
    this.activity.showImagePage(position);
  }
  
  @Override
  public void a(int position, float offset, int offsetPixels)
  {
  }
  
  @Override
  public void b(int state)
  {
  }
}
