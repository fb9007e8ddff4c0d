/*
 * Supplies the list of banner images, backed by the local t_AdImages table and a server fetch.
 * getAdImages reads the cached rows first. When the device is connected, it then asks the server
 * through ApiClient; a successful fetch replaces the whole table and stamps an update time in
 * SysConfigRepository. A non-empty server list is returned, otherwise the cached rows, otherwise
 * an empty list. One shared instance holds the application context.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.ModuleBanner;
import com.talrevio.changsha.model.SharedCounter;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

public class AdImageCache{
	/**
	 * Server client; every fetch in this class goes through it.
	 */
	private ApiClient localStore;
	private Context context;
	private static AdImageCache instance = null;
	private AdImageCache(Context context){
		this.localStore = new ApiClient();		
		// The application context is kept, so the singleton holds no Activity for its lifetime.
		this.context = context.getApplicationContext();
	}
	
	/**
	 * The application context of the first call is kept for the life of the instance; later arguments are
	 * ignored.
	 */
	public static AdImageCache getInstance(Context context){
		if (instance == null){
			instance = new AdImageCache(context);
		}
		return instance;
	}
	
	
	/**
	 * Replaces the whole cache: every row is deleted, one row is inserted per banner with the ids
	 * as strings, then the update-time key gets the current millis. An exception is printed and
	 * swallowed, so the caller still receives the fetched list.
	 */
	private void saveAdImages(List models){
		try {
			AsyncQueryHandler.getInstance(context).queryAsync("Delete from t_AdImages", new String[]{}, null);		
			for (int i = 0; i < models.size(); i++){
				ModuleBanner item = (ModuleBanner)models.get(i);				
				AsyncQueryHandler.getInstance(context).queryAsync("Insert into t_AdImages(ModuleID,InfoID,ClassID,ImgUrl) values(?,?,?,?)", 
						new String[]{ String.valueOf(item.getModuleId()),
								String.valueOf(item.getInfoId()),
								String.valueOf(item.getClassId()),
								item.getImgUrl()}, null);
			}
			
			SysConfigRepository configRepository = SysConfigRepository.getInstance(context);
			configRepository.setConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_AD_IMAGE", 
                    String.valueOf(System.currentTimeMillis()));
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Builds one ModuleBanner per row, reading columns in the select's order. The ids are parsed
	 * with CoordinateParser.toInt; an empty table gives an empty list.
	 */
	private List loadAdImages() throws AppException{
		List models = new ArrayList();
		List<String[]> oList = AsyncQueryHandler.getInstance(context).querySync("Select ModuleID,InfoID,ClassID,ImgUrl " +
				" from t_AdImages", new String[]{});
		for (int i = 0; i < oList.size(); i++){
			ModuleBanner item = new ModuleBanner();
			String[] data = (String[])oList.get(i);
			item.setModuleId(CoordinateParser.toInt(data[0]));
			item.setInfoId(CoordinateParser.toInt(data[1]));
			item.setClassId(CoordinateParser.toInt(data[2]));
			item.setImgUrl(data[3]);
			
			models.add(item);
		}
		return models;		
	}
	
	private List fetchAdImages() throws AppException{
		List models = new ArrayList();
		
		UserAccountService userService = UserAccountService.getInstance(context);
		ShareHelper shareHelper = ShareHelper.getInstance(context);
		// The request carries the city id from ShareHelper, the current user id and the two
		// SharedCounter values.
		ApiResponse response = localStore.getAdImages(shareHelper.getCityId(), 
				userService.getUserId(), SharedCounter.getFirstValue(), SharedCounter.getSecondValue());
		if (response.isSuccess()){
			models = ModuleBanner.parseList((org.json.JSONArray)response.getData());
			// The list is written to the cache before it is returned; a failed response throws and
			// leaves the cache untouched.
			saveAdImages(models);
		}else{
			throw new AppException(response.getErrorCode(), response.getErrorMsg());
		}
		
		return models;		
	}
	
	public List getAdImages() throws AppException{
		List models = new ArrayList();
		NetworkStatus networkStatus = new NetworkStatus(context);		
		
		// The cache is read before the network attempt, so an exception here reaches the caller
		// while fetch failures below are only printed.
		List localModels = loadAdImages();
		List serverModels = new ArrayList();
		if (networkStatus.isConnected()){
			try{
				serverModels = fetchAdImages();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		// Example: the server answers with zero banners and the cache had 3 rows. Saving the empty
		// list clears the table, but localModels was already read, so this call still returns the
		// 3 old rows.
		if (serverModels.size() > 0){
			models = serverModels;
		}else if (localModels.size() > 0){
			models = localModels;
		}
		
		return models;
	}
}
