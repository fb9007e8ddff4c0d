/*
 * Fixed table of four about-menu entries, each built as a ClassInfo with one of the constants
 * above as its third argument. findById scans the array from the start and returns the first entry
 * whose getClassId() equals the id, or null when none matches.
 */
package com.talrevio.changsha.config;

import com.talrevio.changsha.model.ClassInfo;

public class AboutMenu {
	public final static int SOFTWARE_UPDATE = 1;
	public final static int CONTACT = 2;
	public final static int BUSINESS_COOPERATION = 3;
	public final static int ABOUT_US = 4;
	
	public static ClassInfo[] items = new ClassInfo[] {
		new ClassInfo(0, 0, SOFTWARE_UPDATE, 0, 0, "软件版本更新", 1, 1, 0),
		new ClassInfo(0, 0, CONTACT, 0, 0, "联系方式", 2, 1, 0),
		new ClassInfo(0, 0, BUSINESS_COOPERATION, 0, 0, "商务合作", 3, 1, 0),
		new ClassInfo(0, 0, ABOUT_US, 0, 0, "关于我们", 4, 1, 0)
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
