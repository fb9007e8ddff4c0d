/*
 * Caches the section-area tree locally and decides when to refresh it from the server.
 * getSectionAreas reads every cached row, then fetches fresh rows when the cache is empty or the
 * last fetch for that parent is too old. fetchFromServer saves what it gets through
 * saveSectionAreas. getRootAreas and filterChildren then walk the flat list by matching parent
 * ids, and refresh times live in SysConfigRepository under a per-parent key.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.SectionArea;
import com.talrevio.changsha.utility.AppConstants;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SectionAreaRepository {
	private Context context;
    private ApiClient apiClient = new ApiClient(); 
    
    private static SectionAreaRepository instance = null;

    public static SectionAreaRepository getInstance(Context context)
    {
    	if(null == instance)
    		instance = new SectionAreaRepository(context);
    	return instance;
    }

    private SectionAreaRepository(Context context)
    {
    	this.context = context.getApplicationContext();
	}
    
    private List fetchFromServer(String parentID) throws AppException{
    	List sectionAreas = new ArrayList();
    	
		ApiResponse resData = apiClient.getSectionAreaList(parentID);
		if (!resData.isSuccess()) {
			throw new AppException("getDataFromServer error：" + resData.getErrorMsg());
		}

		sectionAreas = SectionArea.fromArray((JSONArray) resData.getData());

    	saveSectionAreas(parentID, sectionAreas);
    	return sectionAreas;
    }
    
    /**
     * Reads all rows regardless of parent, so the list is flat; an empty table gives an empty
     * list.
     */
    public List loadSectionAreas() throws AppException{
    	List sectionAreas = new ArrayList();
    	List result = AsyncQueryHandler.getInstance(context).querySync("Select SectionAreaID,SectionAreaName,ParentID  from t_SectionAreaInfo ", new String []{});
    	for(int i=0; i< result.size(); i++){
    		String []tmp = (String[])result.get(i);
    		SectionArea sectionAreaInfo = new SectionArea();
    		sectionAreaInfo.setSectionAreaId(CoordinateParser.parseInt(tmp[0]));
    		sectionAreaInfo.setSectionAreaName(tmp[1]);
    		sectionAreaInfo.setParentId(CoordinateParser.parseInt(tmp[2]));
    		sectionAreas.add(sectionAreaInfo);
    	}
    	return sectionAreas;
    }
    
    public List getSectionAreas(String parentID) throws AppException{
    	NetworkStatus ns = new NetworkStatus(context);
    	List sectionAreas = new ArrayList();
    	sectionAreas = loadSectionAreas();//load all section areas from local cache.
		List tmps = new ArrayList();
		// A missing or unreadable timestamp reads as 0, which makes the age test below true, so a
		// fetch is attempted.
		long lastUpdate = SysConfigRepository.getInstance(context).getLongConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_SECTIONAREA_INFO_" + parentID);
		// Refetches when the cache is empty, when the data is older than FIVE_HOURS_MS, or on
		// Wi-Fi when it is older than sqrt(300) minutes, which is about 17.3 minutes (1,039,230
		// ms).
		if (sectionAreas.size() == 0
				|| System.currentTimeMillis() - lastUpdate > AppConstants.FIVE_HOURS_MS
				 || (ns.isWifi() &&
				 System.currentTimeMillis() - lastUpdate > Math.sqrt(300.0) * 1000.0 * 60.0)) {
	    	// A failed fetch is printed and dropped, leaving the cached list as the answer.
	    	try {
	    		tmps = fetchFromServer(parentID);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
		// Server data replaces the cache only when it is non-empty, so an empty reply never hides
		// cached areas.
		if(tmps != null && tmps.size() > 0)
			sectionAreas = tmps;
    	return sectionAreas;
    }
    
	/**
	 * Roots are the areas whose parent id equals the section-area id of a freshly constructed
	 * SectionArea.
	 */
	public List getRootAreas(List sectionAreas) {
		List rootAreas = new ArrayList();

		rootAreas.addAll(filterChildren(sectionAreas, new SectionArea()));

		return rootAreas;
	}
    
	/**
	 * Keeps only the direct children of parentArea, in input order, without grandchildren. Every
	 * element must be a SectionArea, or the loop cast fails.
	 */
	public List filterChildren(List sectionAreas, SectionArea parentArea) {
		List childrenAreas = new ArrayList();

		for (SectionArea sectionArea : (List<SectionArea>) sectionAreas) {
			if (sectionArea.getParentId() == parentArea.getSectionAreaId()) {
				childrenAreas.add(sectionArea);
			}
		}
		return childrenAreas;
	}
    
    public void saveSectionAreas(String parentID, List sectionAreas){
    	try {
        	// Clears the whole table, not only the rows under parentID, so the list written after
        	// it becomes the entire cache.
        	AsyncQueryHandler.getInstance(context).queryAsync("Delete from t_SectionAreaInfo ", new String[0], null);
	    	for(SectionArea info : (List<SectionArea>)sectionAreas){
	        	AsyncQueryHandler.getInstance(context).queryAsync("Insert into t_SectionAreaInfo(SectionAreaID,SectionAreaName,ParentID) values(?,?,?)"
	        			, new String[]{String.valueOf(info.getSectionAreaId()), info.getSectionAreaName(), String.valueOf(info.getParentId())}, null);
	    	}
	    	// The stamp is keyed by parentID, so each parent tracks its own refresh time even
	    	// though all parents share one table.
	    	SysConfigRepository.getInstance(context).updateConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_SECTIONAREA_INFO_" + parentID, String.valueOf(System.currentTimeMillis()));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
