package com.talrevio.widget.wheel;

/**
 * Rows of a WheelView.
 */
public interface WheelViewAdapter {
	int getItemsCount();

	/** Text of row index, or null when index is out of range. */
	String getItem(int index);

	/** Row the wheel shows first when it is given this adapter. */
	int getCurrentIndex();
}
