package com.talrevio.widget.wheel;

import android.view.View;

import com.talrevio.changsha.R;

import java.util.Calendar;

/**
 * Date picker made of the year, month and day wheels of the date_wheel layout. The day wheel is
 * refilled with the length of the chosen month whenever the year or month changes.
 */
public class WheelDateView implements OnWheelChangedListener {
	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	private int firstYear;

	public WheelDateView(View dateRoot) {
		yearWheel = (WheelView) dateRoot.findViewById(R.id.date_wheel_year);
		monthWheel = (WheelView) dateRoot.findViewById(R.id.date_wheel_month);
		dayWheel = (WheelView) dateRoot.findViewById(R.id.date_wheel_day);
	}

	/** Offers this year and the next, and starts on today. */
	public void init() {
		Calendar today = Calendar.getInstance();
		firstYear = today.get(Calendar.YEAR);
		yearWheel.setAdapter(new ArrayWheelAdapter(labels(firstYear, 2, "年")));
		monthWheel.setAdapter(new ArrayWheelAdapter(labels(1, 12, "月")));
		monthWheel.setCurrentItem(today.get(Calendar.MONTH));
		fillDays();
		dayWheel.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		fillDays();
	}

	/** The chosen day, at the current time of day, in milliseconds. */
	public long getSelectedTime() {
		Calendar c = Calendar.getInstance();
		c.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(),
				dayWheel.getCurrentItem() + 1);
		return c.getTimeInMillis();
	}

	// Keeps the chosen day, or the month's last day if the month is shorter.
	private void fillDays() {
		int day = dayWheel.getCurrentItem();
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
		dayWheel.setAdapter(new ArrayWheelAdapter(labels(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日")));
		dayWheel.setCurrentItem(day);
	}

	private static String[] labels(int first, int count, String suffix) {
		String[] items = new String[count];
		for (int i = 0; i < count; i++) {
			items[i] = (first + i) + suffix;
		}
		return items;
	}
}
