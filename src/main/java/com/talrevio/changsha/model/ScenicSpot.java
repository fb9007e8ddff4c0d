/*
 * Maps a scenic-spot record from response JSON, including its nested list of brief entries, into a
 * mutable object. fromResponse takes the "Data" array, fromArray builds one ScenicSpot per
 * element, and fillFromJson reads each key in its own try, so a missing value only leaves its
 * field at the default. Thumbnail URLs arrive as an array but are stored as one joined string. The
 * "ScenicInfo" array is handed to ScenicSpotBrief.fromArray.
 */
package com.talrevio.changsha.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

public class ScenicSpot {

	private int infoId;
	private String infoTitle;
	private String className;
	/**
	 * Comma-joined thumbnail URLs. Null when the JSON had no usable "ThumbUrl" array, or an empty
	 * one.
	 */
	private String thumbUrls;
	private int star;
	private int level;
	private double price;
	private String intro;
	private double gpsJd;
	private double gpsWd;	
	private long updateTime;
	/**
	 * Raw List of ScenicSpotBrief when filled from JSON. Null if that nested array could not be
	 * parsed.
	 */
	private List scenicInfos;
	
	
	
	public ScenicSpot() {
		super();
	}

	public ScenicSpot(int infoId, String infoTitle, String className, String thumbUrl, int star, int level, double price, String intro, double gpsJd, double gpsWd, 
			long updateTime, List scenicInfos) {
		super();
		this.infoId = infoId;
		this.infoTitle = infoTitle;
		this.className = className;
		this.thumbUrls = thumbUrl;
		this.star = star;
		this.level = level;
		this.price = price;
		this.intro = intro;
		this.gpsJd = gpsJd;
		this.gpsWd = gpsWd;
		this.updateTime = updateTime;
		this.scenicInfos = scenicInfos;
	}
	
	/**
	 * Uses the response's top-level object, unlike fromResponse, which reads its "Data" array.
	 */
	public ScenicSpot(JsonResponse response) throws AppException {
		JSONObject json = response.getJson();
		fillFromJson(json);
	}

	public ScenicSpot(JSONObject json) {
		fillFromJson(json);
	}
	
	/**
	 * A missing or non-array "Data" key becomes AppException. Errors from getJson are not caught
	 * here.
	 */
	public static List fromResponse(JsonResponse response) throws AppException {
		JSONObject json = response.getJson();
		try {
			return fromArray(json.getJSONArray("Data"));
		} catch (Exception e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * Every element must convert, or the call fails as a whole with AppException. An empty array
	 * returns an empty list.
	 */
	public static List fromArray(JSONArray jsonArray) throws AppException {
		try {
			List list = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(new ScenicSpot(jsonArray.getJSONObject(i)));
			}
			return list;
		} catch (Exception e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * Keys are read in a fixed order but independently, so a failure at one never skips the rest.
	 */
	private void fillFromJson(JSONObject json) {
		try {
			infoId = json.getInt("InfoID");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			infoTitle = json.getString("InfoTitle");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			className = json.getString("ClassName");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}

		// Join the thumbnail URLs into one comma-separated string
		try {
			JSONArray thumbs = json.getJSONArray("ThumbUrl");
			String urls = "";
			for (int i = 0; i < thumbs.length(); i++) {
				urls += "," + thumbs.getString(i);
			}
			// Each URL was added with a leading comma, so the first character is cut: ["a","b"]
			// builds ",a,b" and stores "a,b". With an empty array, urls stays "" and thumbUrls
			// keeps its previous value, which is null on a fresh object.
			if (urls.length() > 0) {
				thumbUrls = urls.substring(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			star = json.getInt("Star");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			level = json.getInt("Level");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			price = json.getDouble("Price");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			intro = json.getString("Intro");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			gpsJd = json.getDouble("GpsJD");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			gpsWd = json.getDouble("GpsWD");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			updateTime = json.getLong("UpdateTime");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		// If any nested entry fails, ScenicSpotBrief.fromArray throws. The error is logged here
		// and scenicInfos stays as it was, so the spot is still built without its brief list.
		try {
			scenicInfos = ScenicSpotBrief.fromArray(json.getJSONArray("ScenicInfo"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}		
		
	}

	public int getInfoId() {
		return infoId;
	}

	public void setPrice(double price) 
	{
		this.price = price;
	}

	public void setInfoId(int infoId) 
	{
		this.infoId = infoId;
	}

	public void setUpdateTime(long updateTime) 
	{
		this.updateTime = updateTime;
	}

	public void setInfoTitle(String infoTitle) 
	{
		this.infoTitle = infoTitle;
	}

	public String getInfoTitle() 
	{
		return infoTitle;
	}

	public void setClassName(String className) 
	{
		this.className = className;
	}

	public void setGpsJd(double gpsJd) 
	{
		this.gpsJd = gpsJd;
	}

	public void setStar(int star) 
	{
		this.star = star;
	}

	public String getClassName() 
	{
		return className;
	}

	public void setThumbUrls(String thumbUrls) 
	{
		this.thumbUrls = thumbUrls;
	}

	public void setGpsWd(double gpsWd) 
	{
		this.gpsWd = gpsWd;
	}

	public void setLevel(int level) 
	{
		this.level = level;
	}

	public String getThumbUrls() 
	{
		return thumbUrls;
	}

	public void setIntro(String intro) 
	{
		this.intro = intro;
	}

	public int getStar() 
	{
		return star;
	}

	public int getLevel() 
	{
		return level;
	}

	public double getPrice() 
	{
		return price;
	}

	public String getIntro() 
	{
		return intro;
	}

	public double getGpsJd() 
	{
		return gpsJd;
	}

	public double getGpsWd() 
	{
		return gpsWd;
	}

	public long getUpdateTime() 
	{
		return updateTime;
	}

	public List getScenicInfos() {
		return scenicInfos;
	}

	public void setScenicInfos(List scenicInfos) {
		this.scenicInfos = scenicInfos;
	}
	
	
	
}
