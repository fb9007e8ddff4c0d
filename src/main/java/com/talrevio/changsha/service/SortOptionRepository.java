/*
 * Builds the sort choices for search screens as IdNameItem lists with ids 1 to 5. These are
 * nearest distance (the default), popularity high to low, popularity low to high, price high to
 * low and price low to high. A new list is built on every call.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.IdNameItem;

import java.util.ArrayList;
import java.util.List;

public class SortOptionRepository {
	private Context context;
    private ApiClient apiClient = new ApiClient(); 
    
    private static SortOptionRepository instance = null;

    public static SortOptionRepository getInstance(Context context)
    {
    	if(null == instance)
    		instance = new SortOptionRepository(context);
    	return instance;
    }

    private SortOptionRepository(Context context)
    {
    	this.context = context.getApplicationContext();
	}
	public static List getSortOptions(){
		List sortOptions = new ArrayList();
		sortOptions.add(new IdNameItem(1, "距离最近(默认)"));
		sortOptions.add(new IdNameItem(2, "人气由高到低"));
		sortOptions.add(new IdNameItem(3, "人气由低到高"));
		sortOptions.add(new IdNameItem(4, "价格由高到低"));
		sortOptions.add(new IdNameItem(5, "价格由低到高"));
		return sortOptions;
	}
	/**
	 * Search types 2, 3 and 4 drop the two price orders, and type 20 offers only nearest distance.
	 * Any other type gets all five, the same as the no-argument overload. For example,
	 * getSortOptions(3) returns ids 1, 2 and 3.
	 */
	public static List getSortOptions(int searchCType){
		List sortOptions = new ArrayList();
		if(2==searchCType || 3==searchCType || 4==searchCType){
			sortOptions.add(new IdNameItem(1, "距离最近(默认)"));
			sortOptions.add(new IdNameItem(2, "人气由高到低"));
			sortOptions.add(new IdNameItem(3, "人气由低到高"));
		}
		else if(20==searchCType){
			sortOptions.add(new IdNameItem(1, "距离最近(默认)"));
		}else{
			sortOptions.add(new IdNameItem(1, "距离最近(默认)"));
			sortOptions.add(new IdNameItem(2, "人气由高到低"));
			sortOptions.add(new IdNameItem(3, "人气由低到高"));
			sortOptions.add(new IdNameItem(4, "价格由高到低"));
			sortOptions.add(new IdNameItem(5, "价格由低到高"));
		}
		return sortOptions;
	}
}
