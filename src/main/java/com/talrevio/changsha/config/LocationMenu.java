/*
 * Three location-sending menu entries, each built with CategoryList.CATEGORY_MEET_LOC first and
 * its type constant both third and seventh. findById returns the first entry whose getClassId()
 * equals id, or null.
 */
package com.talrevio.changsha.config;

import com.talrevio.changsha.model.ClassInfo;

public class LocationMenu {
	public final static int TYPE_SELF = 1;
	public final static int TYPE_PLACE = 2;
	public final static int TYPE_MERCHANT = 3;
	
	public static ClassInfo[] items = new ClassInfo[] {
		new ClassInfo(CategoryList.CATEGORY_MEET_LOC, 0, TYPE_SELF, 0, 0, "发送我的位置", TYPE_SELF, 1, 0),
		new ClassInfo(CategoryList.CATEGORY_MEET_LOC, 0, TYPE_PLACE, 0, 0, "发送位置", TYPE_PLACE, 1, 0),
		new ClassInfo(CategoryList.CATEGORY_MEET_LOC, 0, TYPE_MERCHANT, 0, 0, "发送商家位置", TYPE_MERCHANT, 1, 0)
	};
	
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
