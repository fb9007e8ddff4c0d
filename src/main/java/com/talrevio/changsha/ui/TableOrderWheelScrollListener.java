/*
 * Wheel listener that forwards each change, with its old and new positions, to updateHourWheel on
 * the table order screen.
 */
package com.talrevio.changsha.ui;

import com.talrevio.widget.wheel.OnWheelChangedListener;
import com.talrevio.widget.wheel.WheelView;

class TableOrderWheelScrollListener implements OnWheelChangedListener {

	final PostTableOrderActivity activity;

	TableOrderWheelScrollListener(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.updateHourWheel(wheel, oldValue, newValue);
	}
	
}
