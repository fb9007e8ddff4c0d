/*
 * Confirms the time wheels: wheel 1 supplies the hour and wheel 2 the minute, and the result is
 * written to the time button.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

import com.talrevio.widget.wheel.WheelView;

class TableOrderTimeConfirmListener implements DialogInterface.OnClickListener {

	final PostTableOrderActivity activity;

	TableOrderTimeConfirmListener(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String hour = ((WheelView) activity.wheelViews.get(1)).getAdapter().getItem(
				((WheelView) activity.wheelViews.get(1)).getCurrentItem());
		String minute = ((WheelView) activity.wheelViews.get(2)).getAdapter().getItem(
				((WheelView) activity.wheelViews.get(2)).getCurrentItem());
		// Single digits get a leading zero, so hour "9" and minute "5" give "09:05", matching the
		// HH:mm pattern the submit task parses.
		if (hour.length() == 1) {
			hour = "0" + hour;
		}
		if (minute.length() == 1) {
			minute = "0" + minute;
		}
		String t = hour + ':' + minute;
		activity.selectTimeButton.setText(t);
	}
	
}
