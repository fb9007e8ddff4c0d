/*
 * Three share-menu entries, each built with its SHARE_ constant as the third argument and 1 to 3
 * as the seventh. findById scans in order and returns the first entry whose getClassId() matches,
 * else null.
 */
package com.talrevio.changsha.config;

import com.talrevio.changsha.model.ClassInfo;

public class ShareMenu {
	public final static int SHARE_SMS = 1;
	public final static int SHARE_SINA_WEIBO = 2;
	public final static int SHARE_TENCENT_WEIBO = 3;
	
	public static ClassInfo[] items = new ClassInfo[] {
		new ClassInfo(0, 0, SHARE_SMS, 0, 0, "通过短信", 1, 1, 0),
		new ClassInfo(0, 0, SHARE_SINA_WEIBO, 0, 0, "新浪微博", 2, 1, 0),
		new ClassInfo(0, 0, SHARE_TENCENT_WEIBO, 0, 0, "腾讯微博", 3, 1, 0)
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
