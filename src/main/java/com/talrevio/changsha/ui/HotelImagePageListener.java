/*
 * Holds only the activity reference, so showImagePage receives the ViewPager's zero-based page
 * index unchanged and must accept any index the pager reports.
 */
package com.talrevio.changsha.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Forwards positions from onPageSelected(int) to showImagePage. The other two callbacks are ignored.
 */
class HotelImagePageListener
  implements OnPageChangeListener
{
  final HotelInfoDetailActivity activity;
  
  HotelImagePageListener(HotelInfoDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onPageSelected(int position)
  {
    this.activity.showImagePage(position);
  }
  
  @Override
  public void onPageScrolled(int position, float offset, int offsetPixels)
  {
  }
  
  @Override
  public void onPageScrollStateChanged(int state)
  {
  }
}
