/*
 * Static data for related city apps: a CodeItem list used for lookup by city id, and an AppVersion
 * list holding each app's label and download URL. The labels and URLs are private constants shared
 * by both arrays, so changing one updates every entry that uses it.
 */
package com.talrevio.changsha.config;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.AppVersion;
import com.talrevio.changsha.model.CodeItem;

public class CityApps {
	public final static int CITY_GUILIN = 1;
	public final static int CITY_NANNING = 2;
	public final static int CITY_FENGHUANG = 7;
	public final static int CITY_CHANGSHA = 8;
		
	private final static String guilinLabel = "掌握桂林";
	private final static String nanningLabel = "掌握南宁";
	private final static String fenghuangLabel = "掌握凤凰";
	private final static String changshaLabel = "掌握长沙";
	
	private final static String guilinApkUrl = "http://www.guilin-app.example/guilin.apk";
	private final static String nanningApkUrl = "http://www.nanning-app.example/nanning.apk";
	private final static String fenghuangApkUrl = "http://www.fenghuang-app.example/fenghuang.apk";
	private final static String changshaApkUrl = "http://www.changsha-app.example/changsha.apk";
	
	/**
	 * Three entries only: there is no CodeItem for CITY_CHANGSHA, although cityAppInfos has a
	 * fourth entry with the changsha label.
	 */
	public static CodeItem[] cityApps = new CodeItem[] {
		new CodeItem(CITY_GUILIN, "guilin", guilinLabel, R.drawable.soft_guilin),
		new CodeItem(CITY_NANNING, "nanning", nanningLabel, R.drawable.soft_nanning),
		new CodeItem(CITY_FENGHUANG, "fenghuang", fenghuangLabel, R.drawable.soft_fenghuang)
	};
	
	/**
	 * Four entries in the same city order as cityApps, plus changsha last; each is built with an
	 * empty string, 0 and an empty string between its label and its download URL.
	 */
	public static AppVersion[] cityAppInfos = new AppVersion[] {
		new AppVersion(guilinLabel, "", 0, "", guilinApkUrl),
		new AppVersion(nanningLabel, "", 0, "", nanningApkUrl),
		new AppVersion(fenghuangLabel, "", 0, "", fenghuangApkUrl),
		new AppVersion(changshaLabel, "", 0, "", changshaApkUrl)
	};
	
	/**
	 * Searches only cityApps, so for an id with no entry there, such as CITY_CHANGSHA (8), it
	 * returns null.
	 */
	public static CodeItem findById(int id) {
		CodeItem ret = null;
		for(int i=0 ; i<cityApps.length ; i++) {
			if(id==cityApps[i].getId()) {
				ret = cityApps[i];
				break;
			}
		}
		return ret;
	}
}
