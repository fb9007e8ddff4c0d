/*
 * Provides public-info articles: a list query passed straight to the server, and single articles
 * cached by InfoID in t_PublicInfo. getPublicInfo loads the cached copy, then fetches from the
 * server when connected. A successful fetch replaces that article's row and stamps a per-article
 * update key. The server copy is preferred, then the cached one, and an AppException is thrown
 * when neither has a positive id.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.PublicInfoArticle;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

public class PublicInfoCache{
	private ApiClient localStore;
	private Context context;
	private static PublicInfoCache instance = null;
	private PublicInfoCache(Context context){
		this.localStore = new ApiClient();		
		this.context = context.getApplicationContext();
	}
	
	public static PublicInfoCache getInstance(Context context){
		if (instance == null){
			instance = new PublicInfoCache(context);
		}
		return instance;
	}
	
	/**
	 * Deleting by InfoID before inserting keeps one row per article for rows written here. The
	 * update time is stored as text. Exceptions are printed and swallowed, so a failed save does
	 * not stop the fetched article from being returned.
	 */
	private void savePublicInfo(PublicInfoArticle model){
		try {
			AsyncQueryHandler.getInstance(context).queryAsync("Delete from t_PublicInfo Where InfoID=?", 
					new String[]{String.valueOf(model.getInfoId())}, null);
			
			AsyncQueryHandler.getInstance(context).queryAsync("Insert into t_PublicInfo(InfoID,Title,Author,Detail,UpdateTime) values(?,?,?,?,?)", 
					new String[]{ String.valueOf(model.getInfoId()),
								model.getTitle(),
								model.getAuthor(),
								model.getDetail(),
								String.valueOf(model.getUpdateTime())}, null);
			
			SysConfigRepository configRepository = SysConfigRepository.getInstance(context);
			// One update-time key per article, built from its InfoID.
			configRepository.setConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_PUBLIC_INFO_" + String.valueOf(model.getInfoId()), 
                                                    String.valueOf(System.currentTimeMillis()));
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * With no matching row, an empty PublicInfoArticle is returned, and callers treat getInfoId() <= 0
	 * as not cached. If several rows match, the last one wins.
	 */
	private PublicInfoArticle loadPublicInfo(String infoId) throws AppException{
		PublicInfoArticle model = new PublicInfoArticle();
		List<String[]> oList = AsyncQueryHandler.getInstance(context).querySync("Select InfoID,Title,Author,Detail,UpdateTime " +
				" from t_PublicInfo Where InfoID=?", 
				new String[]{infoId});
		for (int i = 0; i < oList.size(); i++){
			String[] data = (String[])oList.get(i);
			model.setInfoId(CoordinateParser.toInt(data[0]));
			model.setTitle(data[1]);
			model.setAuthor(data[2]);
			model.setDetail(data[3]);
			model.setUpdateTime(CoordinateParser.toLong(data[4]));
		}
		return model;		
	}
	
	private PublicInfoArticle fetchPublicInfo(String infoId) throws AppException{
		PublicInfoArticle model = new PublicInfoArticle();
		ApiResponse response = localStore.getPublicInfoDetail(infoId);
		if (response.isSuccess()){
			// The response data must be a JSONObject; the parsed article is cached before it is
			// returned.
			model = new PublicInfoArticle((org.json.JSONObject)response.getData());
			savePublicInfo(model);
		}else{
			throw new AppException(response.getErrorCode(), response.getErrorMsg());
		}
		
		return model;		
	}
	
	/**
	 * Nothing is cached here. pageIndex is an out-parameter: element 0 receives the server's
	 * total. The caller must pass an array of at least one element; an empty one fails only after
	 * a successful response.
	 */
	public List queryPublicInfoList(String orgId, String searchText, String classId, int[] pageIndex) throws AppException{
		List models = new ArrayList();
		ApiResponse response = localStore.getPublicInfoList(orgId, searchText, classId);
		if (response.isSuccess()){
			models = PublicInfoArticle.fromArray((org.json.JSONArray)response.getData());
			pageIndex[0] = response.getTotal();
		}else{
			throw new AppException(response.getErrorCode(), response.getErrorMsg());
		}
		
		return models;
	}
	
	public PublicInfoArticle getPublicInfo(String infoId) throws AppException{
		PublicInfoArticle model = new PublicInfoArticle();
		NetworkStatus networkStatus = new NetworkStatus(context);
		
		PublicInfoArticle localModel = loadPublicInfo(infoId);
		PublicInfoArticle serverModel = new PublicInfoArticle();
		if (networkStatus.isConnected()){
			try{
				// A fetch failure leaves serverModel as the empty placeholder, so the choice below
				// falls to the cached copy.
				serverModel = fetchPublicInfo(String.valueOf(infoId));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		// An article counts as present only when its InfoID is positive, the same rule
		// loadPublicInfo's empty result relies on.
		if (serverModel != null && serverModel.getInfoId() > 0){
			model = serverModel;
		}else if (localModel != null && localModel.getInfoId() > 0){
			model = localModel;
		}else{
			// Reached when neither the server nor the cache produced an article, including offline
			// with nothing cached.
			throw new AppException("获取数据失败.");
		}
		
		return model;
	}
}
