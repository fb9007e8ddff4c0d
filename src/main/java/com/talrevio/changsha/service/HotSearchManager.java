/*
 * Supplies two keyword lists per city, hot search words and hot recommended words. Each list is
 * cached in SysConfigRepository as one comma-joined string with its own update-time key.
 * getHotSearchWords and getHotRecommendWords read the cache, refresh it through
 * apiClient.getHotSearchKeyWords with type "0" or "1" when it is empty or stale, and fall back to
 * the cached list when the refresh yields nothing. Each fetch method writes back through its save
 * method, which stores the joined string and the current time. search is separate: it sends the
 * stored client longitude and latitude with a paged query and returns parsed InfoDetail objects.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.R;
import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.InfoDetail;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import com.talrevio.changsha.utility.NetworkStatus;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class HotSearchManager {
	private Context context;
	private static HotSearchManager instance=null;
	private ApiClient apiClient=new ApiClient();
	
	private HotSearchManager(Context context) {
		this.context = context.getApplicationContext();
	}
	
	/**
	 * The first call fixes the instance and its application context; later context arguments are
	 * ignored.
	 */
	public static HotSearchManager getInstance(Context context)
	{
		if(instance==null)
		{
			instance=new HotSearchManager(context);
		}
		
		return instance;
	}
	
	@SuppressWarnings("unchecked")
	private List loadHotSearchLocal(String cityId){
		
		String temp=SysConfigRepository.getInstance(context).getConfigValue("CLIENT_DATA_KEY_HOT_SEARCH_KEY_WORD_"+cityId);
		// An empty stored string gives a new empty list. Otherwise the string is split on commas,
		// so "a,b" becomes [a, b], and Arrays.asList returns a fixed-size list backed by the split
		// array.
		return temp.length()==0 ? new ArrayList() : Arrays.asList(temp.split(","));
	}
	
	@SuppressWarnings("rawtypes") 
	private List fetchHotSearchRemote(String cityId,String type,String index) throws AppException{
		List keywords = new ArrayList();		
		ApiResponse response = apiClient.getHotSearchKeyWords(cityId, type, index);
		
		if(!response.isSuccess()){
			throw new AppException(response.getErrorCode() ,response.getErrorMsg());
		}
		
		// The data is cast to JSONArray, so a successful response must carry an array or this line
		// throws ClassCastException.
		JSONArray keywordsArray = (JSONArray)response.getData();
		
		for(int i = 0;i<keywordsArray.length();i++)
		{
			// An entry whose read throws JSONException is logged and skipped, so the other keywords are kept.
			try {
				keywords.add(keywordsArray.getString(i));
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+keywordsArray.toString());
			}
		}
		
		// Whatever keywords were read, even none, are written to the cache together with a new
		// update time.
		this.saveHotSearch(keywords,cityId);
		
		return keywords;
	}
	
	@SuppressWarnings("rawtypes")
	private void saveHotSearch(List keywords,String cityId)
	{
		String temp="";
		for(Iterator iter=keywords.iterator();iter.hasNext();)
		{
			String keyword=(String)iter.next();
			
			// Each keyword gets a leading comma, so [a, b] builds ",a,b". The substring below then
			// drops the first comma to give "a,b".
			temp+=","+keyword;
		}
		// An empty list leaves temp as "", which loadHotSearchLocal reads back as an empty list.
		if(temp.length()>0)
		{
			temp=temp.substring(1);
		}
		
		SysConfigRepository.getInstance(context).setConfigValue("CLIENT_DATA_KEY_HOT_SEARCH_KEY_WORD_"+cityId,temp);
		
		SysConfigRepository.getInstance(context).setConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_HOT_SEARCH_SEARCH_KEY_WORD_"+cityId,String.valueOf(System.currentTimeMillis()));
	}
	
	@SuppressWarnings("rawtypes")
	private List loadHotRecommendLocal(String cityId){
		
		String temp=SysConfigRepository.getInstance(context).getConfigValue("CLIENT_DATA_KEY_HOT_RECOMMEND_KEY_WORD_"+cityId);
		
		return temp.length()==0 ? new ArrayList() : Arrays.asList(temp.split(","));
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private List fetchHotRecommendRemote(String cityId,String type,String index) throws AppException{
		List keywords = new ArrayList();		
		// Same endpoint as the search list; getHotRecommendWords passes type "1" here, where
		// getHotSearchWords passes "0".
		ApiResponse response = apiClient.getHotSearchKeyWords(cityId, type, index);
		
		if(!response.isSuccess()){
			throw new AppException(response.getErrorCode() ,response.getErrorMsg());
		}
		
		JSONArray keywordsArray = (JSONArray)response.getData();
		
		for(int i = 0;i<keywordsArray.length();i++)
		{
			try {
				keywords.add(keywordsArray.getString(i));
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+keywordsArray.toString());
			}
		}
		
		// The list is stored under the recommend keys, apart from the search keys, so the two
		// lists age and fall back independently.
		this.saveHotRecommend(keywords, cityId);
		
		return keywords;
	}
	
	@SuppressWarnings("rawtypes")
	private void saveHotRecommend(List keywords,String cityId)
	{
		String temp="";
		for(Iterator iter=keywords.iterator();iter.hasNext();)
		{
			String keyword=(String)iter.next();
			
			// Joined the same way as saveHotSearch: a comma before each keyword, then the leading
			// one is removed.
			temp+=","+keyword;
		}
		if(temp.length()>0)
		{
			temp=temp.substring(1);
		}
		
		SysConfigRepository.getInstance(context).setConfigValue("CLIENT_DATA_KEY_HOT_RECOMMEND_KEY_WORD_"+cityId, temp);
		
		SysConfigRepository.getInstance(context).setConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_HOT_SEARCH_RECOMMEND_KEY_WORD_"+cityId,String.valueOf(System.currentTimeMillis()));
	}
	
	/**
	 * 获得热门搜索关键字列表
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List getHotSearchWords()
	{	
		// The city comes from the app's string resource, so this list follows the configured city
		// and takes no caller argument.
		String cityId = context.getResources().getString(R.string.city_id);
		List keywords = new ArrayList();
		NetworkStatus ns=new NetworkStatus(context);
		
		List local=this.loadHotSearchLocal(cityId);
		List remote=new ArrayList();
		
		// Worked limits: 1000*60*60L is 3,600,000 ms. On Wi-Fi the limit is Math.sqrt(60) *
		// 60,000, about 464,758 ms. The && makes the Wi-Fi test a single clause.
		long updateTime=SysConfigRepository.getInstance(context).getLongConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_HOT_SEARCH_SEARCH_KEY_WORD_"+cityId);
		// 本地无数据、超过1小时，或WiFi下超过约8分钟时从服务器刷新
		if(local==null||local.size()==0 || System.currentTimeMillis()-updateTime>1000*60*60L || ns.isWifi()&& System.currentTimeMillis()-updateTime>Math.sqrt(60f)*1000*60)
		{
			try {
				// Type "0" and index "0" go to the keyword endpoint. An exception leaves remote
				// empty, and the fallback below takes over.
				remote=this.fetchHotSearchRemote(cityId, "0", "0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// A null or empty remote list falls back to the cached words, or else to the empty
		// keywords list.
		if(remote==null || remote.size()<=0)
		{
			if(local!=null && local.size()>0)
			{
				remote=local;
			}
			else
			{
				remote=keywords;
			}
		}
		
		return remote;
	}
	
	/**
	 * 按城市、分类、区域和关键字分页搜索，附带客户端坐标
	 */
	@SuppressWarnings({ "unchecked" })
	public List search(String keyWord,String moduleId,String classId, String cityId,int pageIndex,int pageSize,int[] total)throws AppException
	{	
		
		List all=new ArrayList();
		
		// The client coordinates are stored as config strings; CoordinateParser turns them into
		// doubles, and they are sent as strings again below.
		double lon=CoordinateParser.parseDouble(SysConfigRepository.getInstance(context).getConfigValue("CLIENT_DATA_LONGITUDE"));
		double lat=CoordinateParser.parseDouble(SysConfigRepository.getInstance(context).getConfigValue("CLIENT_DATA_LATITUDE"));

		// pageIndex and pageSize are passed through as strings with no range check here.
		ApiResponse response=apiClient.search(keyWord, moduleId, classId, cityId, String.valueOf(pageIndex), String.valueOf(pageSize),context.getResources().getString(R.string.coor_type),String.valueOf(lon),String.valueOf(lat));
		
		if(!response.isSuccess())
		{
			throw new AppException(response.getErrorCode(),response.getErrorMsg());
		}
        
		all=InfoDetail.parseDetailArray((JSONArray)response.getData());
		// total is an out-parameter, so the caller must pass an array of length at least one.
		// total[0] is written only when the response succeeded.
		total[0]=response.getTotal();
		return all;
	}
	
	/**
	 * 获得热门推荐关键字列表
	 */
	@SuppressWarnings("unchecked")
	public List getHotRecommendWords()
	{	
		String cityId = context.getResources().getString(R.string.city_id);
		List keywords = new ArrayList();
		NetworkStatus ns=new NetworkStatus(context);
		
		
		List local=this.loadHotRecommendLocal(cityId);
		List remote=new ArrayList();
		
		// Same limits as the search words, 3,600,000 ms or about 464,758 ms on Wi-Fi, measured
		// from the recommend key's timestamp.
		long updateTime=SysConfigRepository.getInstance(context).getLongConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_HOT_SEARCH_RECOMMEND_KEY_WORD_"+cityId);
		// 本地无数据、超过1小时，或WiFi下超过约8分钟时从服务器刷新
		if(local==null||local.size()==0 || System.currentTimeMillis()-updateTime>1000*60*60L || ns.isWifi()&& System.currentTimeMillis()-updateTime>Math.sqrt(60f)*1000*60)
		{
			try {
				remote=this.fetchHotRecommendRemote(cityId, "1", "0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(remote==null || remote.size()<=0)
		{
			if(local!=null && local.size()>0)
			{
				remote=local;
			}
			else
			{
				remote=keywords;
			}
		}
		
		return remote;
	}
}
