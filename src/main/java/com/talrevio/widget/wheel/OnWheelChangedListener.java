package com.talrevio.widget.wheel;

/**
 * Told by a WheelView each time its selected row changes.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
