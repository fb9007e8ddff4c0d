/*
 * Builds article records (id, title, author, update time, detail text) from response JSON.
 * fromResponse unwraps "Data", fromArray makes one object per element, and fillFromJson copies the
 * keys one at a time. extraId is not read from JSON, so it stays 0 unless the six-argument
 * constructor or setExtraId sets it.
 */
package com.talrevio.changsha.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

public class PublicInfoArticle {

	private int infoId;
	private int extraId;
	private String title;
	private String author;
	/**
	 * Taken as a long straight from "UpdateTime", with no unit or conversion applied here.
	 */
	private long updateTime;
	private String detail;
	
	public PublicInfoArticle() {
		super();
	}
	
	public PublicInfoArticle(int infoId, int extraId, String title, String author, long updateTime, String detail) {
		super();
		this.infoId = infoId;
		this.extraId = extraId;
		this.title = title;
		this.author = author;
		this.updateTime = updateTime;
		this.detail = detail;
	}
	
	public PublicInfoArticle(JsonResponse response) throws AppException {
		JSONObject json = response.getJson();
		fillFromJson(json);
	}

	public PublicInfoArticle(JSONObject json) {
		fillFromJson(json);
	}
	
	/**
	 * Only the "Data" lookup and its conversion are wrapped, so errors from getJson itself
	 * propagate unchanged.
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
	 * One bad element, or a null array, aborts the loop and is rethrown as AppException. Callers
	 * therefore get either every article or none.
	 */
	public static List fromArray(JSONArray jsonArray) throws AppException {
		try {
			List list = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(new PublicInfoArticle(jsonArray.getJSONObject(i)));
			}
			return list;
		} catch (Exception e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * Keys are read independently: a missing "Title", for example, leaves title null, but author,
	 * updateTime and detail are still filled. Each failure is logged with the whole JSON.
	 */
	private void fillFromJson(JSONObject json) {
		try {
			infoId = json.getInt("InfoID");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			title = json.getString("Title");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			author = json.getString("Author");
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
		
		try {
			detail = json.getString("Detail");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
	}

	public int getInfoId() {
		return infoId;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getExtraId() {
		return extraId;
	}

	public void setExtraId(int extraId) {
		this.extraId = extraId;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTitle() {
		return title;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getAuthor() {
		return author;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getDetail() {
		return detail;
	}
	

}
