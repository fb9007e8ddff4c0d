/*
 * Converts section-area records, each an id, a name and a parent id, from response JSON into
 * Serializable objects. fromResponse takes the "Data" array, fromArray builds one object per
 * element, and fillFromJson reads each key on its own. Every catch here handles only
 * JSONException, so other runtime errors pass out unwrapped.
 */
package com.talrevio.changsha.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

public class SectionArea implements Serializable{
	/**
	 * Fixed at 1L; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private int sectionAreaId;
	private String sectionAreaName;
	private int parentId;	
	
	
	public SectionArea() {
		super();
	}

	public SectionArea(int sectionAreaId, String sectionAreaName, int parentId) {
		super();
		this.sectionAreaId = sectionAreaId;
		this.sectionAreaName = sectionAreaName;
		this.parentId = parentId;
	}
	
	public SectionArea(JsonResponse response) throws AppException {
		JSONObject json = response.getJson();
		fillFromJson(json);
	}

	public SectionArea(JSONObject json) {
		fillFromJson(json);
	}
	
	public static List fromResponse(JsonResponse response) throws AppException {
		JSONObject json = response.getJson();
		try {
			return fromArray(json.getJSONArray("Data"));
		} catch (JSONException e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * A null array throws NullPointerException from length(), which is not caught and so is not
	 * wrapped in AppException. A non-object element throws JSONException, which is wrapped.
	 */
	public static List fromArray(JSONArray jsonArray) throws AppException {
		try {
			List list = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(new SectionArea(jsonArray.getJSONObject(i)));
			}
			return list;
		} catch (JSONException e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * A missing or unconvertible key leaves its field at 0 or null. The error is logged with the
	 * JSON and parsing moves on to the next key.
	 */
	private void fillFromJson(JSONObject json) {
		try {
			sectionAreaId = json.getInt("SectionAreaID");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			sectionAreaName = json.getString("SectionAreaName");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			parentId = json.getInt("ParentID");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
	}

	public int getSectionAreaId() {
		return sectionAreaId;
	}

	public void setSectionAreaId(int sectionAreaId) 
	{
		this.sectionAreaId = sectionAreaId;
	}

	public void setSectionAreaName(String sectionAreaName) 
	{
		this.sectionAreaName = sectionAreaName;
	}

	public String getSectionAreaName() 
	{
		return sectionAreaName;
	}

	public void setParentId(int parentId) 
	{
		this.parentId = parentId;
	}

	public int getParentId() 
	{
		return parentId;
	}



	
}
