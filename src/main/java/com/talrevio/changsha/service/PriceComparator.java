package com.talrevio.changsha.service;

import com.talrevio.changsha.model.RoomDailyPrice;

import java.util.Comparator;

/**
 * Orders RoomDailyPrice by getDate in ascending order, so the days read in date order. Any other
 * element type throws ClassCastException in compare.
 */
class PriceComparator implements Comparator {

	public int compareRoomDailyPrice(RoomDailyPrice price1,RoomDailyPrice price2) {

		int cmp=0;
		
		if(price1.getDate()>price2.getDate()){
			cmp=1;
		}
		else if(price1.getDate()<price2.getDate()){
			cmp=-1;
		}
		else{
			cmp=0;
		}
		
		return cmp;
	}

	@Override
	public int compare(Object object1, Object object2) {
		
		return this.compareRoomDailyPrice((RoomDailyPrice)object1, (RoomDailyPrice)object2);
	}
}
