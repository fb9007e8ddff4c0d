package com.talrevio.widget.wheel;

/**
 * Adapter over an array of strings; the wheel starts on the first one.
 */
public class ArrayWheelAdapter implements WheelViewAdapter {
	private final String[] items;

	public ArrayWheelAdapter(String[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		return index >= 0 && index < items.length ? items[index] : null;
	}

	@Override
	public int getCurrentIndex() {
		return 0;
	}
}
