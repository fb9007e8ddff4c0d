/*
 * Describes one app release (name, version code and number, update text and URL) parsed from
 * service JSON. parseResponse takes the array under "Data" and hands it to parseArray, which
 * builds one instance per element through the JSONObject constructor. Parsing is lenient per
 * field: readFromJson logs each key it cannot read and moves on, so instances can come back partly
 * filled.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class AppVersion {
	private String appName;
	private String versionCode;
	/**
	 * Stays 0 when "VersionNum" is absent or unreadable, so a 0 here cannot be told apart from a
	 * failed read.
	 */
	private int versionNum;
	private String updateText;
	private String appUrl;
	
	public AppVersion() {
	}
	
	public AppVersion(JsonResponse jr) throws AppException {
		org.json.JSONObject json = jr.toJsonObject();
		readFromJson(json);
	}
	
	public AppVersion(String appName, String versionCode, int versionNum, String updateText, String appUrl) {
		this.appName = appName;
		this.versionCode = versionCode;
		this.versionNum = versionNum;
		this.updateText = updateText;
		this.appUrl = appUrl;
	}
	
	/**
	 * Never throws, because readFromJson swallows every per-key failure.
	 */
	public AppVersion(org.json.JSONObject json) {
		readFromJson(json);
	}
	
	/**
	 * Any failure, including a missing or non-array "Data", is wrapped in AppException. An empty
	 * array yields an empty list.
	 */
	public static List parseResponse(JsonResponse jr) throws AppException {
		org.json.JSONObject json = jr.toJsonObject();
		try {
			org.json.JSONArray jsonArray = json.getJSONArray("Data");
			return AppVersion.parseArray(jsonArray);
		} catch (Exception e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * Building an element never throws, so this catch fires only for an element that is not a JSON
	 * object. In that case the whole list is lost rather than just that element being skipped.
	 */
	public static List parseArray(org.json.JSONArray jsonArray) throws AppException {
		try {
			int i;
			List list = new ArrayList();
			for(i = 0; i < jsonArray.length(); i++) {
				AppVersion ticketType = new AppVersion(jsonArray.getJSONObject(i));
				list.add(ticketType);
			}
			return list;
		} catch (Exception e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * Each key catches Exception, not only org.json.JSONException, so runtime exceptions are also logged and
	 * skipped. Failed fields stay null or 0.
	 */
	private void readFromJson(org.json.JSONObject json) {
		try {
			this.appName = json.getString("AppName");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.versionNum = json.getInt("VersionNum");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.versionCode = json.getString("VersionCode");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.updateText = json.getString("UpdateText");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.appUrl = json.getString("AppUrl");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
	}
	
	public String getAppName() {
		return appName;
	}

	public void setVersionNum(int versionNum) {
		this.versionNum = versionNum;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public int getVersionNum() {
		return versionNum;
	}

	public void setUpdateText(String updateText) {
		this.updateText = updateText;
	}

	public String getUpdateText() {
		return updateText;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getAppUrl() {
		return appUrl;
	}
	
}
