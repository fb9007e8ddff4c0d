/*
 * Caches the hotel section names for each city in t_HotelSection and serves them through
 * getSections. getSections reads the cached rows and checks the update time stored under the
 * city's key against the clock and the Wi-Fi state. It calls loadSectionsRemote when the cache is
 * empty or stale. A successful remote load is written back by saveSections, which replaces the
 * city's rows and stamps a new update time; a failed or empty fetch falls back to the cached rows.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.SectionInfo;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.NetworkStatus;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SectionManager {
	private Context context;
	private static SectionManager instance=null;
	private  ApiClient apiClient=new ApiClient();
	
	/**
	 * The first caller's application context is kept, and later contexts are ignored.
	 */
	private SectionManager(Context context) {
		this.context = context.getApplicationContext();
	}
	
	/**
	 * The first call fixes the instance; later calls return it whatever context they pass.
	 */
	public static SectionManager getInstance(Context context)
	{
		if(instance==null)
		{
			instance=new SectionManager(context);
		}
		return instance;
	}
	
	@SuppressWarnings("unchecked")
	private void saveSections(List sections,String cityId)
	{
		try {
			// The city's rows are deleted before the inserts, so a save replaces the cached list.
			// Only the section name is stored for each SectionInfo.
			AsyncQueryHandler.getInstance(context).queryAsync("Delete from t_HotelSection Where cityID=?",new String[]{String.valueOf(cityId)},null);
			for(Iterator iter=sections.iterator();iter.hasNext();)
			{
				SectionInfo section=(SectionInfo)iter.next();
				AsyncQueryHandler.getInstance(context).queryAsync("Insert into t_HotelSection(CityID,SectionName) values(?,?)",new String[]{cityId,section.getSectionName()},null);
			}
			// The timestamp is written even for an empty list, and getSections reads this key to
			// judge staleness.
			SysConfigRepository.getInstance(context).setConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_HOTEL_SECTION_"+cityId,String.valueOf(System.currentTimeMillis()));
		} catch (Exception e) {
			// Errors are printed and swallowed, so a failed save does not fail the remote load
			// that called it.
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	private List loadSectionsLocal(String cityId)throws AppException
	{
		List sections=new ArrayList();
		List rslt=AsyncQueryHandler.getInstance(context).querySync("Select SectionName  from t_HotelSection Where CityID=?",new String[]{cityId});
		for(int i=0;i<rslt.size();i++)
		{
			SectionInfo section=new SectionInfo();
			String[] items=(String[])rslt.get(i);
			// setSectionId receives the parsed cityId, because the table stores only SectionName
			// for each row.
			section.setSectionId(CoordinateParser.parseInt(cityId));
			section.setSectionName(items[0]);
			sections.add(section);
		}
		
		return sections;
	}
	
	@SuppressWarnings("unchecked")
	private List loadSectionsRemote(String cityId)throws AppException
	{
		List sections=new ArrayList();

		ApiResponse response=apiClient.getHotelSection(cityId);
		if(!response.isSuccess())
		{
			// On failure nothing is saved, so the cached rows and their timestamp stay as they
			// were.
			throw new AppException(response.getErrorCode(),response.getErrorMsg());
		}
		
		
		sections=SectionInfo.parseSectionArray((JSONArray)response.getData());
		
		this.saveSections(sections, cityId);
		
		return sections;
	}

	public List getSections(String cityId)throws AppException
	{
		List sections=new ArrayList();
		
		NetworkStatus ns=new NetworkStatus(context);
		
		List local=loadSectionsLocal(cityId);
		List remote=new ArrayList();
		
		
		// Worked limits for the test below: 18,000,000 ms, or about 1,039,230 ms (Math.sqrt(300) *
		// 60,000) on Wi-Fi. The && makes the Wi-Fi test one clause.
		long updateTime=SysConfigRepository.getInstance(context).getLongConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_HOTEL_SECTION_"+cityId);
		// 本地无数据、超过5小时，或WiFi下超过约17分钟时从服务器刷新
		if(local.size()==0 || System.currentTimeMillis()-updateTime>1000*60*60*5L || ns.isWifi()&& System.currentTimeMillis()-updateTime>Math.sqrt(5*60f)*1000*60)
		{
			try {
				// An exception is printed and leaves remote empty, which sends control to the
				// fallback below.
				remote=this.loadSectionsRemote(cityId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// An empty remote result falls back to the cached sections read earlier, or else to the
		// new empty list.
		if(remote.size()<=0)
		{
			if(local.size()>0)
			{
				remote=local;
			}
			else
			{
				remote=sections;
			}
		}
		
		return remote;
	}
}
