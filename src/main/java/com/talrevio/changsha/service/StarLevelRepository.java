/*
 * Supplies the fixed star-level filter choices as IdNamePair entries, built fresh on each call.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.IdNamePair;

import java.util.ArrayList;
import java.util.List;

public class StarLevelRepository {
	private Context context;
    private ApiClient apiClient = new ApiClient(); 
    
    private static StarLevelRepository instance = null;

    public static StarLevelRepository getInstance(Context context)
    {
    	if(null == instance)
    		instance = new StarLevelRepository(context);
    	return instance;
    }

    private StarLevelRepository(Context context)
    {
    	this.context = context.getApplicationContext();
	}
	public static List getStarLevels(){
		List starLevels = new ArrayList();
		// Id 0 stands for all star levels, ids 1 and 2 label chain and economy, and ids 3 to 5
		// label three-star to five-star.
		starLevels.add(new IdNamePair(0, "全部星级"));
		starLevels.add(new IdNamePair(1, "连锁"));
		starLevels.add(new IdNamePair(2, "经济"));
		starLevels.add(new IdNamePair(3, "三星级"));
		starLevels.add(new IdNamePair(4, "四星级"));
		starLevels.add(new IdNamePair(5, "五星级"));
		return starLevels;
	}
}
