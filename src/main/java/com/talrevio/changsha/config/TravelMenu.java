/*
 * Transport query menu: five query ids and three mode values. Each item is built with
 * CategoryList.CATEGORY_TRAFFIC first and the matching QUERY_ constant third, in the numeric order
 * of those constants. findById returns the first item whose getClassId() equals the id, or null.
 */
package com.talrevio.changsha.config;

import com.talrevio.changsha.model.ClassInfo;

public class TravelMenu {
	public final static int QUERY_FLIGHT_SCHEDULE = 1;
	public final static int QUERY_TRAIN_SCHEDULE = 2;
	public final static int QUERY_TRAIN_TICKETS = 3;
	public final static int QUERY_COACH_SCHEDULE = 4;
	public final static int QUERY_FLIGHT_DELAY = 5;
	
	/**
	 * Separate integer values from the QUERY_ ids, and no item below is built with them.
	 */
	public final static int MODE_NONE = 0;
	public final static int MODE_FIRST = 1;
	public final static int MODE_SECOND = 2;
	
	/**
	 * The seventh argument repeats the query constant's value, 1 to 5, for the flight schedule
	 * through flight delay entries.
	 */
	public static ClassInfo[] items = new ClassInfo[] {
		new ClassInfo(CategoryList.CATEGORY_TRAFFIC, 0, QUERY_FLIGHT_SCHEDULE, 0, 0, "航班时刻查询", 1, 1, 0),
		new ClassInfo(CategoryList.CATEGORY_TRAFFIC, 0, QUERY_TRAIN_SCHEDULE, 0, 0, "火车时刻查询", 2, 1, 0),
		new ClassInfo(CategoryList.CATEGORY_TRAFFIC, 0, QUERY_TRAIN_TICKETS, 0, 0, "火车余票查询", 3, 1, 0),
		new ClassInfo(CategoryList.CATEGORY_TRAFFIC, 0, QUERY_COACH_SCHEDULE, 0, 0, "大巴时刻查询", 4, 1, 0),
		new ClassInfo(CategoryList.CATEGORY_TRAFFIC, 0, QUERY_FLIGHT_DELAY, 0, 0, "航班延误查询", 5, 1, 0)
	};
	
	/**
	 * A linear scan that stops at the first match, so a duplicate id after it is never returned;
	 * no match leaves ret null.
	 */
	public static ClassInfo findById(int id) {
		ClassInfo ret = null;
		for(int i=0 ; i<items.length ; i++) {
			if(id==items[i].getClassId()) {
				ret = items[i];
				break;
			}
		}
		return ret;
	}
}
