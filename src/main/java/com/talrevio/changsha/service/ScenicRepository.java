/*
 * Serves scenic-spot details for a section area by pairing a server fetch with a copy kept in
 * local tables. getDetail first reads the cached row and its child briefs through loadDetail and
 * loadInfos. When the network is up, it then calls fetchDetails, which parses the server array and
 * rewrites the cache through saveDetails. A non-empty server result wins over the cache, and the
 * chosen spot's briefs then get their distance from the client position held in
 * SysConfigRepository. All table access goes through the shared AsyncQueryHandler singleton.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.R;
import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.ScenicSpot;
import com.talrevio.changsha.model.ScenicSpotBrief;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.AppUtils;
import com.talrevio.changsha.utility.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ScenicRepository {
	private Context context;
    private ApiClient apiClient = new ApiClient(); 
    
    private static ScenicRepository instance = null;

    /**
     * Lazily created singleton. Only the first caller's application context is kept; the context passed on
     * later calls is ignored.
     */
    public static ScenicRepository getInstance(Context context)
    {
    	if(null == instance)
    		instance = new ScenicRepository(context);
    	return instance;
    }

    private ScenicRepository(Context context)
    {
    	this.context = context.getApplicationContext();
	}
    
	/**
	 * For each spot, replaces its t_ScenicDetail row and its t_ScenicInfo child rows keyed by
	 * InfoID, then stamps the current time under a per-spot config key. Any exception stops the
	 * loop and is only printed, so spots after a failing one stay unsaved while the caller still
	 * gets its full list.
	 */
	private void saveDetails(List scenicInfos){
		try {
	    	for(ScenicSpot info : (List<ScenicSpot>)scenicInfos){
	    		AsyncQueryHandler.getInstance(context).queryAsync("Delete from t_ScenicDetail Where InfoID=?", new String[]{String.valueOf(info.getInfoId())}, null);
	        	AsyncQueryHandler.getInstance(context).queryAsync("Insert into t_ScenicDetail(InfoID,InfoTitle,ClassName,ThumbUrl,Star,Level,Intro,GpsJD,"
	        			+ "GpsWD,UpdateTime,Price) values(?,?,?,?,?,?,?,?,?,?,?)"
	        			, new String[]{
	        				String.valueOf(info.getInfoId())
	        				, info.getInfoTitle()
	        				, info.getClassName()
	        				, info.getThumbUrls()
	        				, String.valueOf(info.getStar())
	        				, String.valueOf(info.getLevel())
	        				, info.getIntro()
	        				, String.valueOf(info.getGpsJd())
	        				, String.valueOf(info.getGpsWd())
	        				, String.valueOf(info.getUpdateTime())
	        				, String.valueOf(info.getPrice())
	        				}, null);
	        	
	    		// Clears every brief under this InfoID before reinserting, so briefs the server no
	    		// longer returns do not linger in the cache.
	    		AsyncQueryHandler.getInstance(context).querySync("Delete from t_ScenicInfo Where InfoID=?", new String[]{String.valueOf(info.getInfoId())});
	    		for(ScenicSpotBrief brief : (List<ScenicSpotBrief>)info.getScenicInfos()){
	    			AsyncQueryHandler.getInstance(context).queryAsync("Insert into t_ScenicInfo(ScenicInfoID,ScenicName,GpsJD,GpsWD,InfoID)"
	    				+ " values(?,?,?,?,?)"
	    				, new String[]{
	    					String.valueOf(brief.getScenicInfoId())
	    					, brief.getScenicName()
	    					, String.valueOf(brief.getGpsJd())
	    					, String.valueOf(brief.getGpsWd())
	    					, String.valueOf(brief.getInfoId())
	    					}, null);
	    		}
	    		// The key is the prefix plus the InfoID, so spot 12 is stamped under
	    		// DATA_UPDATE_TIME_CONFIG_KEY_SCENIC_INFO_12.
	    		SysConfigRepository.getInstance(context).setConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_SCENIC_INFO_" + String.valueOf(info.getInfoId()), String.valueOf(System.currentTimeMillis()));
	    	}
    	} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Rebuilds a spot from the cache, and the column order in the select must match the tmp
     * indexes below. If several rows match, the last one wins. If none match, the spot keeps the
     * defaults of a new ScenicSpot, which getDetail tests through getInfoId() <= 0.
     */
    private ScenicSpot loadDetail(String infoID) throws AppException{
    	ScenicSpot scenicInfo = new ScenicSpot();
    	List result = AsyncQueryHandler.getInstance(context).querySync("Select InfoID,InfoTitle,ClassName,ThumbUrl,Star,Level,Intro,GpsJD,GpsWD,UpdateTime,Price "
    			+ " from t_ScenicDetail Where InfoID=?"
    			, new String []{infoID});
    	for(int i=0; i< result.size(); i++){
    		String []tmp = (String[])result.get(i);
    		scenicInfo.setInfoId(CoordinateParser.parseInt(tmp[0]));
    		scenicInfo.setInfoTitle(tmp[1]);
    		scenicInfo.setClassName(tmp[2]);
    		scenicInfo.setThumbUrls(tmp[3]);
    		scenicInfo.setStar(CoordinateParser.parseInt(tmp[4]));
    		scenicInfo.setLevel(CoordinateParser.parseInt(tmp[5]));
    		scenicInfo.setIntro(tmp[6]);
    		scenicInfo.setGpsJd(CoordinateParser.parseDouble(tmp[7]));
    		scenicInfo.setGpsWd(CoordinateParser.parseDouble(tmp[8]));
    		scenicInfo.setUpdateTime(CoordinateParser.parseLong(tmp[9]));
    		scenicInfo.setPrice(CoordinateParser.parseDouble(tmp[10]));
    	}
    	// Briefs are loaded even when no detail row exists, so the result can carry children
    	// without a header.
    	scenicInfo.setScenicInfos(loadInfos(infoID));
    	return scenicInfo;
    }
    /**
     * Returns one ScenicSpotBrief per t_ScenicInfo row for the InfoID, in query order, or an empty
     * list when no rows match. InfoID is not selected, so each brief's own InfoId is left unset.
     */
    private List loadInfos(String infoID) throws AppException{
    	List scenicInfos = new ArrayList();
    	List result = AsyncQueryHandler.getInstance(context).querySync("Select ScenicInfoID,ScenicName,GpsJD,GpsWD "
    			+ " from t_ScenicInfo Where InfoID=?"
    			, new String []{infoID});
    	for(int i=0; i< result.size(); i++){
    		String []tmp = (String[])result.get(i);
			ScenicSpotBrief brief = new ScenicSpotBrief();
    		brief.setScenicInfoId(CoordinateParser.parseInt(tmp[0]));
    		brief.setScenicName(tmp[1]);
    		brief.setGpsJd(CoordinateParser.parseDouble(tmp[2]));
    		brief.setGpsWd(CoordinateParser.parseDouble(tmp[3]));
    		scenicInfos.add(brief);
    	}
    	return scenicInfos;
    }
    
	public List fetchDetails(String secionareaID) throws AppException {
		List scenicInfos = new ArrayList();

		// The coordinate type sent to the server is the app's coor_type string resource.
		ApiResponse resData = apiClient.getScenicInfo(secionareaID, context.getResources().getString(R.string.coor_type));
		if (!resData.isSuccess()) {
			throw new AppException("getDataFromServer error：" + resData.getErrorMsg());
		}

		// The response data must be a JSONArray; any other type fails this cast with a
		// ClassCastException.
		scenicInfos = ScenicSpot.fromArray((JSONArray) resData.getData());

		// The cache is rewritten before returning, so a later offline getDetail call finds these
		// spots.
		saveDetails(scenicInfos);
		return scenicInfos;
	}
    
    /**
     * Returns the first spot from the server when one comes back, else the cached spot. It throws
     * AppException when the server list is empty and no cached row has a positive InfoID. Server
     * errors are printed and swallowed so the cache can still answer. For example, offline with a
     * cached InfoID of 7, the cached spot is returned.
     */
    public ScenicSpot getDetail(String secionareaID) throws AppException{
    	ScenicSpot scenicInfo = new ScenicSpot();
    	NetworkStatus ns = new NetworkStatus(context);
    	scenicInfo = loadDetail(secionareaID);//load from local cache.
    	List scenicInfos = new ArrayList();
		if(ns.isConnected()){
	    	try {
	    		scenicInfos = fetchDetails(String.valueOf(secionareaID));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(scenicInfos.size() > 0)
			scenicInfo = (ScenicSpot) scenicInfos.get(0);
		else if(scenicInfo.getInfoId() <= 0)
			throw new AppException("获取数据失败.");
		
		// A spot with no brief list is returned without any distances set.
		if(scenicInfo == null || scenicInfo.getScenicInfos() == null)
			return scenicInfo;
		
		// The client position is read once from the CLIENT_DATA_LONGITUDE and CLIENT_DATA_LATITUDE
		// config rows and reused for every brief.
		double longitude = CoordinateParser.parseDouble(SysConfigRepository.getInstance(context).getConfigValue("CLIENT_DATA_LONGITUDE"));
		double latitude = CoordinateParser.parseDouble(SysConfigRepository.getInstance(context).getConfigValue("CLIENT_DATA_LATITUDE"));
		// Each brief's extra value becomes its distance from the client, computed from the brief's
		// GpsJd and GpsWd and the client longitude and latitude, in that argument order.
		for(int i=0; i< scenicInfo.getScenicInfos().size(); i++){
			((ScenicSpotBrief)scenicInfo.getScenicInfos().get(i)).setExtraValue(
					AppUtils.calculateDistance(
							((ScenicSpotBrief)scenicInfo.getScenicInfos().get(i)).getGpsJd()
							, ((ScenicSpotBrief)scenicInfo.getScenicInfos().get(i)).getGpsWd()
							, longitude, latitude)
					);
		}
    	return scenicInfo;
    }
}
