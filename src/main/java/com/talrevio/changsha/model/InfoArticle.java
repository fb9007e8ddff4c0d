/*
 * Maps article records from server JSON into plain beans: a response's "Data" array goes through
 * parseList, which builds one InfoArticle per element via the JSONObject constructor, and every
 * JSON path ends in parseFields. Array handling is strict while key reading is lenient, so one
 * malformed element fails the whole list but a missing key only leaves one field unset.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class InfoArticle {
	private String className;
	private int moduleId;
	/**
	 * Filled from the JSON key "ClassID", not from a key named after the field.
	 */
	private int categoryId;
	private int infoId;
	private String infoTitle;
	private String content;
	/**
	 * Copied from "UpdateTime" as a long; no unit conversion happens here.
	 */
	private long updateTime;

	public InfoArticle() {
	}

	public InfoArticle(JsonResponse response) throws AppException {
		this.parseFields(response.getJsonObject());
	}

	/**
	 * Stores the arguments as given, with no validation; null strings stay null.
	 */
	public InfoArticle(String className, int moduleId, int categoryId,
			int infoId, String infoTitle, String content, long updateTime) {
		super();
		this.className = className;
		this.moduleId = moduleId;
		this.categoryId = categoryId;
		this.infoId = infoId;
		this.infoTitle = infoTitle;
		this.content = content;
		this.updateTime = updateTime;
	}

	public InfoArticle(org.json.JSONObject jsonobject) {
		this.parseFields(jsonobject);
	}

	/**
	 * Expects the top-level object to hold an array under "Data"; if that key is absent or not an
	 * array, the JSONException is rewrapped as AppException, so callers handle one exception type.
	 */
	public static List parseListFromResponse(JsonResponse response)
			throws AppException {
		org.json.JSONObject obj = response.getJsonObject();
		try {
			org.json.JSONArray array = obj.getJSONArray("Data");
			List list = parseList(array);
			return list;
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}

	/**
	 * Walks the array in order, so list indices match array indices; an element that is not a JSON
	 * object aborts the loop and the partly built list is dropped. An empty array yields an empty
	 * list.
	 */
	public static List parseList(org.json.JSONArray array) throws AppException {
		try {
			List list = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject object = array.getJSONObject(i);
				list.add(new InfoArticle(object));
			}
			return list;
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}

	/**
	 * Each key is read in its own try block, so a missing or mistyped key is logged together with
	 * the whole object and then skipped. That field keeps its previous value (null or 0 on a fresh
	 * instance), and later keys are still read.
	 */
	private void parseFields(org.json.JSONObject jsonobject) {
		// ClassName
		try {
			this.className = jsonobject.getString("ClassName");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// ClassID
		try {
			this.categoryId = jsonobject.getInt("ClassID");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// ModuleID
		try {
			this.moduleId = jsonobject.getInt("ModuleID");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// InfoID
		try {
			this.infoId = jsonobject.getInt("InfoID");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// InfoTitle
		try {
			this.infoTitle = jsonobject.getString("InfoTitle");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// Content
		try {
			this.content = jsonobject.getString("Content");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// UpdateTime
		try {
			this.updateTime = jsonobject.getLong("UpdateTime");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getInfoId() {
		return infoId;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
