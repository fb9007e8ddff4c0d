/*
 * Parses short scenic entries, either nested inside a ScenicSpot or listed under "Data" in a
 * response, into mutable objects holding two ids, a name and two GPS values. fromArray, which
 * ScenicSpot also calls for its "ScenicInfo" array, creates one object per element through
 * fillFromJson. extraValue is not read from JSON; only the six-argument constructor and
 * setExtraValue set it.
 */
package com.talrevio.changsha.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

public class ScenicSpotBrief {
	private int scenicInfoId;
	private String scenicName;
	private double gpsJd;
	private double gpsWd;
	private int infoId;
	private double extraValue;
	
	
	public ScenicSpotBrief() {
		super();
	}

	public ScenicSpotBrief(int scenicInfoId, String scenicName, double gpsJd, double gpsWd, int infoId, double extraValue) {
		super();
		this.scenicInfoId = scenicInfoId;
		this.scenicName = scenicName;
		this.gpsJd = gpsJd;
		this.gpsWd = gpsWd;
		this.infoId = infoId;
		this.extraValue = extraValue;
	}
	
	/**
	 * Reads the top-level object of the response rather than its "Data" array.
	 */
	public ScenicSpotBrief(JsonResponse response) throws AppException {
		JSONObject json = response.getJson();
		fillFromJson(json);
	}

	public ScenicSpotBrief(JSONObject json) {
		fillFromJson(json);
	}
	
	/**
	 * Errors from getJson pass through, while a missing or non-array "Data" key is wrapped in
	 * AppException.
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
	 * Builds the list strictly: one element that is not an object, or a null array, makes the
	 * whole call throw AppException. ScenicSpot's fillFromJson logs that error and moves on.
	 */
	public static List fromArray(JSONArray jsonArray) throws AppException {
		try {
			List list = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(new ScenicSpotBrief(jsonArray.getJSONObject(i)));
			}
			return list;
		} catch (Exception e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * Every key is guarded separately, so a missing "ScenicInfoID" leaves scenicInfoId at 0 while
	 * infoId, scenicName and both GPS values are still read. Each failure is logged with the full
	 * JSON.
	 */
	private void fillFromJson(JSONObject json) {
		try {
			scenicInfoId = json.getInt("ScenicInfoID");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			infoId = json.getInt("InfoID");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			scenicName = json.getString("ScenicName");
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
		
	}	

	public int getScenicInfoId() {
		return scenicInfoId;
	}

	public void setGpsJd(double gpsJd) 
	{
		this.gpsJd = gpsJd;
	}

	public void setScenicInfoId(int scenicInfoId) 
	{
		this.scenicInfoId = scenicInfoId;
	}

	public void setScenicName(String scenicName) 
	{
		this.scenicName = scenicName;
	}

	public String getScenicName() 
	{
		return scenicName;
	}

	public void setGpsWd(double gpsWd) 
	{
		this.gpsWd = gpsWd;
	}

	public void setInfoId(int infoId) 
	{
		this.infoId = infoId;
	}

	public double getGpsJd() 
	{
		return gpsJd;
	}

	public void setExtraValue(double extraValue) 
	{
		this.extraValue = extraValue;
	}

	public double getGpsWd() 
	{
		return gpsWd;
	}

	public int getInfoId() 
	{
		return infoId;
	}

	public double getExtraValue() 
	{
		return extraValue;
	}
	
	
}
