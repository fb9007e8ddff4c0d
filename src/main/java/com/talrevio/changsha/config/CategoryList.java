/*
 * Fixed catalogue of home-screen categories: integer ids plus a ModuleItem array that pairs an id
 * with a key, a label and three drawables. findById walks the array in order and returns the first
 * item whose getId() equals the argument, or null. The array order differs from the numeric id
 * order (FOOD 1, FUN 3, SHOP 2 ...).
 */
package com.talrevio.changsha.config;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.ModuleItem;

public class CategoryList {
	public final static int CATEGORY_FOOD = 1;
	public final static int CATEGORY_SHOP = 2;
	public final static int CATEGORY_FUN = 3;
	public final static int CATEGORY_SCENIC = 4;
	public final static int CATEGORY_HOTEL = 5;
	public final static int CATEGORY_TRAFFIC = 6;
	public final static int CATEGORY_PUBLIC_INFO = 7;
	public final static int CATEGORY_DISCOUNT = 8;
	public final static int CATEGORY_MEET_LOC = 9;
	public final static int CATEGORY_ASK = 10;
	/**
	 * Declared like the other ids, but no ModuleItem below is built with CATEGORY_TRAFFIC,
	 * CATEGORY_PUBLIC_INFO, CATEGORY_11, CATEGORY_NEW_OPEN or CATEGORY_TRAVEL_EXPO; TravelMenu
	 * entries refer to CATEGORY_TRAFFIC.
	 */
	public final static int CATEGORY_11 = 11;
	public final static int CATEGORY_PUBLIC_ORGAN = 20;
	public final static int CATEGORY_NEW_OPEN = 21;
	public final static int CATEGORY_TOUR = 22;
	public final static int CATEGORY_TRAVEL_EXPO = 51;
	public final static int CATEGORY_POINTS_MALL = 23;
	public final static int CATEGORY_SURROUNDING = 24;
	
	/**
	 * Twelve entries; the points-mall entry is the only one built with false as its second
	 * argument, so code that depends on that flag treats it differently from the other eleven.
	 */
	public static ModuleItem[] categories = {
		new ModuleItem(CATEGORY_FOOD, true, "food", "美食", R.drawable.ic_home_module_food, R.drawable.ic_home_module_large_food, R.drawable.ic_frm_category_food),
		new ModuleItem(CATEGORY_FUN, true, "fun", "娱乐休闲", R.drawable.ic_home_module_fun, R.drawable.ic_home_module_large_fun, R.drawable.ic_frm_category_fun),
		new ModuleItem(CATEGORY_SHOP, true, "shop", "购物", R.drawable.ic_home_module_shop, R.drawable.ic_home_module_large_shop, R.drawable.ic_frm_category_shop),
		new ModuleItem(CATEGORY_HOTEL, true, "hotel", "酒店", R.drawable.ic_home_module_hotel, R.drawable.ic_home_module_large_hotel, R.drawable.ic_frm_category_hotel),
		new ModuleItem(CATEGORY_SCENIC, true, "scenic", "景区", R.drawable.ic_home_module_scenic, R.drawable.ic_home_module_large_scenic, R.drawable.ic_frm_category_scenic),
		new ModuleItem(CATEGORY_TOUR, true, "tuor", "出游", R.drawable.ic_home_module_tuor, R.drawable.ic_home_module_large_tuor, R.drawable.ic_frm_category_tuor),
		new ModuleItem(CATEGORY_MEET_LOC, true, "meet_loc", "发送位置", R.drawable.ic_home_module_meet_loc, R.drawable.ic_home_module_large_meet_loc, R.drawable.ic_frm_category_loc),
		new ModuleItem(CATEGORY_DISCOUNT, true, "discount", "优惠信息", R.drawable.ic_home_module_discount, R.drawable.ic_home_module_large_discount, R.drawable.ic_frm_category_discount),
		new ModuleItem(CATEGORY_PUBLIC_ORGAN, true, "public_organ", "便民服务", R.drawable.ic_home_module_public_organ, R.drawable.ic_home_module_large_public_organ, R.drawable.ic_frm_category_organ),
		new ModuleItem(CATEGORY_ASK, true, "ask", "有求必应", R.drawable.ic_home_module_ask, R.drawable.ic_home_module_large_ask, R.drawable.ic_frm_category_ask),
		new ModuleItem(CATEGORY_SURROUNDING, true, "surrounding", "我的周边", R.drawable.ic_home_module_surrounding, R.drawable.ic_home_module_large_surrounding, R.drawable.ic_frm_category_surrounding),
		new ModuleItem(CATEGORY_POINTS_MALL, false, "points_mall", "积分商城", R.drawable.ic_home_module_points_mall, R.drawable.ic_home_module_large_points_mall, R.drawable.ic_frm_category_food)
	};
	
	/**
	 * A linear scan, so with duplicate ids only the earliest entry can be returned. It returns
	 * null when no entry's getId() equals id, so callers must check for null before using the
	 * result.
	 */
	public static ModuleItem findById(int id) {
		ModuleItem ret = null;
		for(int i=0 ; i<categories.length ; i++) {
			if(id==categories[i].getId()) {
				ret = categories[i];
				break;
			}
		}
		return ret;
	}
}
