/*
 * Caches each city's list of positions with their coordinates in t_PositionCoordinates, keyed by
 * city id. getCoordinates loads the city's rows and reads the per-city update time from
 * SysConfigRepository. From these it decides whether to fetch again. A fetch replaces only that
 * city's rows and restamps its key. The caller gets server data when non-empty, else the cached
 * rows, else an empty list. filterByParentId then selects the children of one parent from such a
 * list.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.R;
import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.PositionInfo;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

public class PositionCache{
	private ApiClient localStore;
	private Context context;
	private static PositionCache instance = null;
	private PositionCache(Context context){
		this.localStore = new ApiClient();		
		this.context = context.getApplicationContext();
	}
	
	public static PositionCache getInstance(Context context){
		if (instance == null){
			instance = new PositionCache(context);
		}
		return instance;
	}
	
	/**
	 * Only rows of this city are deleted, so caches of other cities survive; the update-time key
	 * carries the city id for the same reason. Exceptions are printed and swallowed.
	 */
	private void saveCoordinates(List models, String cityId){
		try {
			AsyncQueryHandler.getInstance(context).queryAsync("Delete from t_PositionCoordinates Where cityID=?", 
					new String[]{cityId}, null);		
			for (int i = 0; i < models.size(); i++){
				PositionInfo item = (PositionInfo)models.get(i);				
				AsyncQueryHandler.getInstance(context).queryAsync("Insert into t_PositionCoordinates(CityID,PosID,ParentPosID,PosName,GpsJD,GpsWD) values(?,?,?,?,?,?)", 
						new String[]{ String.valueOf(cityId),
								String.valueOf(item.getPosId()),
								String.valueOf(item.getParentPosId()),
								item.getPosName(),
								String.valueOf(item.getGpsJd()),
								String.valueOf(item.getGpsWd())}, null);
			}
			
			SysConfigRepository configRepository = SysConfigRepository.getInstance(context);
			configRepository.setConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_POSITION_COORDINATES_" + cityId, 
                    String.valueOf(System.currentTimeMillis()));
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	private List loadCoordinates(String cityId) throws AppException{
		List models = new ArrayList();
		List<String[]> oList = AsyncQueryHandler.getInstance(context).querySync("Select CityID,PosID,ParentPosID,PosName,GpsJD,GpsWD " +
				"from t_PositionCoordinates Where CityID=?", 
				new String[]{cityId});
		for (int i = 0; i < oList.size(); i++){
			PositionInfo item = new PositionInfo();
			String[] data = (String[])oList.get(i);
			// The city id comes from the argument, not from column 0; columns 4 and 5 are parsed
			// as doubles.
			item.setCityId(CoordinateParser.toInt(cityId));
			item.setPosId(CoordinateParser.toInt(data[1]));
			item.setParentPosId(CoordinateParser.toInt(data[2]));
			item.setPosName(data[3]);
			item.setGpsJd(CoordinateParser.toDouble(data[4]));
			item.setGpsWd(CoordinateParser.toDouble(data[5]));
			
			models.add(item);
		}
		return models;		
	}
	
	private List fetchCoordinates(String cityId) throws AppException{
		List models = new ArrayList();
		// The coordinate type sent to the server is read from the coor_type string resource.
		ApiResponse response = localStore.getPositionCoordinates(cityId, context.getResources().getString(R.string.coor_type));
		if (response.isSuccess()){
			models = PositionInfo.fromArray((org.json.JSONArray)response.getData());
			saveCoordinates(models, cityId);
		}else{
			throw new AppException(response.getErrorCode(), response.getErrorMsg());
		}
		
		return models;		
	}
	
	/**
	 * Linear scan that keeps the input order; a parent id matching no item gives an empty list,
	 * and every element must be a PositionInfo or the cast fails.
	 */
	public List filterByParentId(int parentId, List rawList){
		List dest = new ArrayList();
		for(int i = 0; i < rawList.size(); i++){
			PositionInfo item = (PositionInfo)rawList.get(i);
			if (item.getParentPosId() == parentId){
				dest.add(item);
			}
		}
		return dest;
	}
	
	public List getCoordinates(String cityId) throws AppException{
		List models = new ArrayList();
		NetworkStatus networkStatus = new NetworkStatus(context);		
		
		List localModels = loadCoordinates(cityId);
		List serverModels = new ArrayList();
		boolean needLoad = false;
		String configKey = "DATA_UPDATE_TIME_CONFIG_KEY_POSITION_COORDINATES_" + cityId;
		SysConfigRepository configRepository = SysConfigRepository.getInstance(context);
		// Worked values: five hours is 5*3600*1000 = 18,000,000 ms, and the Wi-Fi limit is about
		// 17.32 * 60,000 ≈ 1,039,230 ms. A cache 30 minutes old (1,800,000 ms) is refetched on
		// Wi-Fi but kept otherwise.
		long lastLoadTime = configRepository.getLongConfigValue(configKey);
		// Reload when the cache is empty, older than five hours, or on Wi-Fi and older than about 17 minutes
		if (localModels.size() == 0){
			needLoad = true;
		}else if (System.currentTimeMillis() - lastLoadTime > 5*3600*1000){
			needLoad = true;
		}else if (networkStatus.isWifi() && (System.currentTimeMillis() - lastLoadTime > Math.sqrt(300) * 1000 * 60)){
			needLoad = true;
		}
		// No connectivity check is made here; offline with an empty cache, the fetch fails, is
		// printed, and an empty list results.
		if (needLoad){
			try{
				serverModels = fetchCoordinates(cityId);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		// Server data wins only when non-empty, the same precedence as the banner cache.
		if (serverModels.size() > 0){
			models = serverModels;
		}else if (localModels.size() > 0){
			models = localModels;
		}
		
		return models;
	}
}
