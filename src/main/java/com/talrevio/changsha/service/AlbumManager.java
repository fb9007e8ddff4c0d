/*
 * Keeps a local copy of the image list for one module/info pair and decides on each call whether
 * to refresh it from the server. getAlbum reads the cached rows from t_InfoAlbum through
 * loadAlbumLocal. It then compares the update time stored in SysConfigRepository with the clock
 * and the network state, and calls loadAlbumRemote when the cache is empty or stale. A successful
 * remote load goes through saveAlbum, which replaces the pair's rows and records a new update time
 * under a key built from both ids.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.ModuleInfo;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.NetworkStatus;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumManager {
	private Context context;
	private static AlbumManager instance=null;
	private  ApiClient apiClient=new ApiClient();
	
	/**
	 * The first caller's application context is kept, and later contexts are ignored.
	 */
	private AlbumManager(Context context) {
		this.context = context.getApplicationContext();
	}
	
	/**
	 * Creates the one instance lazily on the first call; every later call returns that same
	 * object.
	 */
	public static AlbumManager getInstance(Context context)
	{
		if(instance==null)
		{
			instance=new AlbumManager(context);
		}
		return instance;
	}
	
	@SuppressWarnings("unchecked")
	private void saveAlbum(List moduleItems,String moduleId,String infoId)
	{
		try {
			// The rows for this module/info pair are deleted before the inserts are queued, so a
			// refresh replaces the cached album instead of adding to it.
			AsyncQueryHandler.getInstance(context).queryAsync("Delete from t_InfoAlbum Where moduleID=? and infoID=?",new String[]{moduleId,infoId},null);
			for(Iterator iter=moduleItems.iterator();iter.hasNext();)
			{
				ModuleInfo item=(ModuleInfo)iter.next();
				AsyncQueryHandler.getInstance(context).queryAsync("Insert into t_InfoAlbum(ModuleID,InfoID,ImgID,ThumbUrl,ImgUrl) values(?,?,?,?,?)",new String[]{
						moduleId,
						infoId,
						String.valueOf(item.getImgId()),
						item.getThumbUrl(),
						item.getImgUrl()
				},null);
			}
			// This timestamp is keyed by both ids and is what getAlbum reads to judge staleness;
			// it is written even when moduleItems is empty.
			SysConfigRepository.getInstance(context).setConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_ALBUM_"+moduleId+"_"+infoId,String.valueOf(System.currentTimeMillis()));
		} catch (Exception e) {
			// Failures are printed and swallowed, so a failed save never turns a successful remote
			// load into an error.
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	private List loadAlbumLocal(String moduleId,String infoId)throws AppException
	{
		List moduleItems=new ArrayList();
		List rslt=AsyncQueryHandler.getInstance(context).querySync("Select ModuleID,InfoID,ImgID,ThumbUrl,ImgUrl  from t_InfoAlbum Where moduleID=? and infoID=?",new String[]{moduleId,infoId});
		for(int i=0;i<rslt.size();i++)
		{
			ModuleInfo moduleItem=new ModuleInfo();
			// Each row is a String[] in SELECT column order: index 0 is ModuleID and index 4 is
			// ImgUrl.
			String[] items=(String[])rslt.get(i);
			moduleItem.setModuleId(CoordinateParser.parseInt(items[0]));
			moduleItem.setInfoId(CoordinateParser.parseInt(items[1]));
			moduleItem.setImgId(CoordinateParser.parseInt(items[2]));
			moduleItem.setThumbUrl(items[3]);
			moduleItem.setImgUrl(items[4]);
			
			moduleItems.add(moduleItem);
		}
		
		return moduleItems;
	}
	
	@SuppressWarnings("unchecked")
	private List loadAlbumRemote(String moduleId,String infoId)throws AppException
	{
		List moduleItems=new ArrayList();

		ApiResponse response=apiClient.getAlbumImgList(moduleId,infoId);
		// A failed response becomes an AppException carrying the server's code and message, and
		// nothing is cached or timestamped in that case.
		if(!response.isSuccess())
		{
			throw new AppException(response.getErrorCode(),response.getErrorMsg());
		}
		
		
		moduleItems=ModuleInfo.parseModuleArray((JSONArray)response.getData());
		
		// The cache is written only after a successful fetch, so the stored update time moves
		// forward only then.
		this.saveAlbum(moduleItems, moduleId,infoId);
		
		return moduleItems;
	}

	public List getAlbum(String moduleId,String infoId)throws AppException
	{
		List images=new ArrayList();
		
		NetworkStatus ns=new NetworkStatus(context);
		
		List local=loadAlbumLocal(moduleId,infoId);
		List remote=new ArrayList();
		
		
		// Worked limits for the test below: 1000*60*60*5L is 18,000,000 ms. On Wi-Fi the limit is
		// Math.sqrt(300) * 60,000, about 1,039,230 ms. Since && binds tighter than ||, the Wi-Fi
		// test forms one clause of its own.
		long updateTime=SysConfigRepository.getInstance(context).getLongConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_ALBUM_"+moduleId+"_"+infoId);
		// 本地无数据、超过5小时，或WiFi下超过约17分钟时从服务器刷新
		if(local.size()==0 || System.currentTimeMillis()-updateTime>1000*60*60*5L || ns.isWifi()&& System.currentTimeMillis()-updateTime>Math.sqrt(5*60f)*1000*60)
		{
			try {
				// Any exception from the fetch is printed and dropped, which leaves remote empty
				// so that the fallback below applies.
				remote=this.loadAlbumRemote(moduleId,infoId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// An empty remote list falls back to the local rows read at the start, or else to a new
		// empty list. This covers a skipped fetch, a failed one and a successful one that returned
		// nothing.
		if(remote.size()<=0)
		{
			if(local.size()>0)
			{
				remote=local;
			}
			else
			{
				remote=images;
			}
		}
		
		return remote;
	}
}
