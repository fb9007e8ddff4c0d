/*
 * Adapts a list of PositionInfo objects for the wheel widget, labelling each entry with its name
 * cut to at most six characters.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.model.PositionInfo;
import com.talrevio.widget.wheel.WheelViewAdapter;

import java.util.List;

public class CityWheelAdapter implements WheelViewAdapter{
	// Constants
	public static final int NO_SELECTION = -1;
	private List items;
	private int currentIndex;

	public CityWheelAdapter(List items){
		this.items = items;
	}

	@Override
	public int getItemsCount(){
		return items.size();
	}

	@Override
	public String getItem(int index){
		// An out-of-range index gives null instead of throwing; e.g. a seven-character name keeps
		// only its first six.
		if (index >= 0 && index < items.size()){
			String s = ((PositionInfo)items.get(index)).getPosName();

			if (s.length() > 6){
				s = s.substring(0, 6);
			}
			return s;
		}
		return null;
	}

	@Override
	public int getCurrentIndex(){
		return this.currentIndex;
	}
	
	/**
	 * Returns the whole PositionInfo for an index, or null when out of range, so callers are not
	 * limited to the shortened label.
	 */
	public PositionInfo getCityAt(int index){
		if (index >= 0 && index < items.size()){
			return (PositionInfo)items.get(index);		
		}
		return null;
	}
}
