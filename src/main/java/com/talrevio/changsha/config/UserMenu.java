/*
 * User-center menu with eight numbered actions, from profile to orders, each built as a ClassInfo
 * with its constant as the third argument. findById scans the array from the start and returns the
 * first entry whose getClassId() equals the given id, or null when nothing matches.
 */
package com.talrevio.changsha.config;

import com.talrevio.changsha.model.ClassInfo;

public class UserMenu { 
	public final static int USER_PROFILE = 1;
	public final static int MY_COMMENTS = 2;
	public final static int HOTEL_ORDERS = 3;
	public final static int DELAY_NOTICES = 4;
	public final static int DISCOUNT_SETTINGS = 5;
	public final static int SHARE_APP = 6;
	public final static int UPLOAD = 7;
	public final static int MY_ORDERS = 8;
	
	/**
	 * The seventh argument (the order) follows the constant.
	 */
	public static ClassInfo[] items = new ClassInfo[] {
		new ClassInfo(0, 0, USER_PROFILE, 0, 0, "个人信息", 1, 1, 0),
		new ClassInfo(0, 0, MY_COMMENTS, 0, 0, "我的点评", 2, 1, 0),
		new ClassInfo(0, 0, HOTEL_ORDERS, 0, 0, "酒店订单", 3, 1, 0),
		new ClassInfo(0, 0, DELAY_NOTICES, 0, 0, "航班火车延时通知", 4, 1, 0),
		new ClassInfo(0, 0, DISCOUNT_SETTINGS, 0, 0, "优惠信息提醒设置", 5, 1, 0),
		new ClassInfo(0, 0, SHARE_APP, 0, 0, "分享软件", 6, 1, 0),
		new ClassInfo(0, 0, UPLOAD, 0, 0, "我要上传", 7, 1, 0),
		new ClassInfo(0, 0, MY_ORDERS, 0, 0, "我的订单", 8, 1, 0)
	};
	
	/**
	 * Runs in time proportional to the eight entries and does not cache results. A caller passing
	 * an id outside the declared constants, such as 0 or 9, gets null and must handle it.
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
