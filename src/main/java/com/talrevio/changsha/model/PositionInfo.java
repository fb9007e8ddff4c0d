/*
 * Turns position records from response JSON into mutable objects. fromResponse takes the "Data"
 * array of a JsonResponse, fromArray builds one instance per element, and each JSON constructor
 * hands its object to fillFromJson. Field parsing is lenient but list building is strict: a bad
 * field is only logged, while a bad element fails the whole list.
 */
package com.talrevio.changsha.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

public class PositionInfo {
	private int cityId;
	private int posId;
	private int parentPosId;
	private String posName;
	private double gpsJd;
	private double gpsWd;
	
	
	public PositionInfo() {
		super();
	}
	
	// The last two arguments are accepted but not stored.
	public PositionInfo(int cityId, int posId, int parentPosId, String posName, double gpsJd, double gpsWd, int styleId, int dkType) {
		super();
		this.cityId = cityId;
		this.posId = posId;
		this.parentPosId = parentPosId;
		this.posName = posName;
		this.gpsJd = gpsJd;
		this.gpsWd = gpsWd;
	}
	
	/**
	 * Reads the response's top-level object, not an element of its "Data" array as fromResponse
	 * does.
	 */
	public PositionInfo(JsonResponse response) throws AppException {
		JSONObject json = response.getJson();
		fillFromJson(json);
	}

	public PositionInfo(JSONObject json) {
		fillFromJson(json);
	}
	
	/**
	 * getJson runs outside the try, so its errors pass through unchanged. A missing or non-array
	 * "Data" entry is wrapped in AppException.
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
	 * Returns a raw List of PositionInfo, and an empty array gives an empty list. Any failure,
	 * such as a non-object element, drops the partial list and is rethrown as AppException.
	 */
	public static List fromArray(JSONArray jsonArray) throws AppException {
		try {
			List list = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(new PositionInfo(jsonArray.getJSONObject(i)));
			}
			return list;
		} catch (Exception e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * Each key sits in its own try, so a missing or unconvertible value leaves only that field at
	 * its default (0, 0.0 or null) and the later keys are still read. The message and the full
	 * JSON are logged.
	 */
	private void fillFromJson(JSONObject json) {
		try {
			cityId = json.getInt("CityID");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			posId = json.getInt("PosID");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			parentPosId = json.getInt("ParentPosID");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			posName = json.getString("PosName");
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
	
	
	public int getCityId() {
		return cityId;
	}

	public void setGpsJd(double gpsJd) 
	{
		this.gpsJd = gpsJd;
	}

	public void setCityId(int cityId) 
	{
		this.cityId = cityId;
	}

	public void setPosName(String posName) 
	{
		this.posName = posName;
	}

	public int getPosId() 
	{
		return posId;
	}

	public void setGpsWd(double gpsWd) 
	{
		this.gpsWd = gpsWd;
	}

	public void setPosId(int posId) 
	{
		this.posId = posId;
	}

	public int getParentPosId() 
	{
		return parentPosId;
	}

	public void setParentPosId(int parentPosId) 
	{
		this.parentPosId = parentPosId;
	}

	public String getPosName() 
	{
		return posName;
	}


	public double getGpsJd() 
	{
		return gpsJd;
	}

	public double getGpsWd() 
	{
		return gpsWd;
	}

	
}
