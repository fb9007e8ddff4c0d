/*
 * Forwards a wheel's new selection to the activity together with that wheel's column index, so one
 * listener class serves every column; the old value is ignored.
 */
package com.talrevio.changsha.ui;

import com.talrevio.widget.wheel.OnWheelChangedListener;
import com.talrevio.widget.wheel.WheelView;

class WheelChangeListener implements OnWheelChangedListener {
  final SendMeetLocActivity activity;
  private final int index;
  
  WheelChangeListener(final SendMeetLocActivity activity, final int index) {
    this.activity = activity;
    this.index = index;
  }
                
  @Override
  public void onChanged(final WheelView wheel, 
                        final int oldValue, final int newValue) {
    activity.onWheelItemSelected(index, newValue);
  }
}
