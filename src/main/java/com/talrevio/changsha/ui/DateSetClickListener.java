/*
 * When the date dialog's confirm button is pressed, copies the wheel's selected time into the
 * activity's timeMillis and shows it in the activity's timeText as a year-month-day string.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

import com.talrevio.widget.wheel.WheelDateView;

import java.text.SimpleDateFormat;

/**
 * DateSetClickListener, date setted
 * 
 */
class DateSetClickListener implements DialogInterface.OnClickListener {

	// Activity reference
	final TrafficQueryActivity activity;

	// Date wheel
	private final WheelDateView dateWheel;

	DateSetClickListener(TrafficQueryActivity activity, WheelDateView dateWheel) {
		this.activity = activity;
		this.dateWheel = dateWheel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.timeMillis = dateWheel.getSelectedTime();

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		// The formatter uses the device's default time zone, so the date shown is the local
		// calendar day of the stored time.
		String time = df.format(activity.timeMillis);

		activity.timeText.setText(time);
	}

}
