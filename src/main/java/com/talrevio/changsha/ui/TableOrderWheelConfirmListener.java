/*
 * Confirms the day wheel: its label goes on the day button and its position is stored as
 * selectedTableType.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

import com.talrevio.widget.wheel.WheelView;

class TableOrderWheelConfirmListener implements DialogInterface.OnClickListener {

	final PostTableOrderActivity activity;

	TableOrderWheelConfirmListener(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String t = ((WheelView) activity.wheelViews.get(0)).getAdapter().getItem(
				((WheelView) activity.wheelViews.get(0)).getCurrentItem());
		activity.selectDayButton.setText(t);
		// The time resets to 18:15 only when isNextDay is 0 and the pick moves to position 0 from
		// another position.
		if (activity.isNextDay == 0
				&& activity.selectedTableType != 0
				&& ((WheelView) activity.wheelViews.get(0)).getCurrentItem() == 0) {
			activity.selectTimeButton.setText("18:15");
		}

		// Stored after the check, so the test above compares against the previous pick.
		activity.selectedTableType = ((WheelView) activity.wheelViews.get(0)).getCurrentItem();
	}
	
}
