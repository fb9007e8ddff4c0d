/*
 * Holds one user's profile, read from service JSON: an id, a nickname, a mobile number, two more
 * string fields and an update time. parseResponse takes the "Data" array, and parseArray turns
 * each element into an instance. readFromJson is strict: all six keys must be present and
 * readable, or AppException is thrown. The setters and the six-argument constructor build profiles
 * without JSON.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import java.util.ArrayList;
import java.util.List;

public class UserProfile {
	private String userId;
	private String nickName;
	private String mobileNo;
	private String weiboQq;
	private String weiboSina;
	private long updateTime;
	
	public UserProfile() {
	}

	public UserProfile(JsonResponse jr) throws AppException {
		org.json.JSONObject json = jr.toJsonObject();
		readFromJson(json);
	}
	
	public UserProfile(String userId, String nickName, String mobileNo, String weiboQq, String weiboSina, long updateTime) {
		this.userId = userId;
		this.nickName = nickName;
		this.mobileNo = mobileNo;
		this.weiboQq = weiboQq;
		this.weiboSina = weiboSina;
		this.updateTime = updateTime;
	}
	
	public UserProfile(org.json.JSONObject json) throws AppException {
		readFromJson(json);
	}
	
	/**
	 * A missing or non-array "Data" becomes AppException. Only JSONException is caught here.
	 */
	public static List parseResponse(JsonResponse jr) throws AppException {
		org.json.JSONObject json = jr.toJsonObject();
		try {
			org.json.JSONArray jsonArray = json.getJSONArray("Data");
			return UserProfile.parseArray(jsonArray);
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * A single bad element ends the whole parse with an exception, so callers get either every
	 * profile or none. An empty array yields an empty list.
	 */
	public static List parseArray(org.json.JSONArray jsonArray) throws AppException {
		try {
			int i;
			List list = new ArrayList();
			for(i = 0; i < jsonArray.length(); i++) {
				UserProfile ticketType = new UserProfile(jsonArray.getJSONObject(i));
				list.add(ticketType);
			}
			return list;
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * Keys are read in order, and the first failure stops the rest. The exception message appends
	 * the whole JSON record, mobile number included.
	 */
	private void readFromJson(org.json.JSONObject json) throws AppException {
		try {
			this.userId = json.getString("UserID");
			this.nickName = json.getString("NickName");
			this.mobileNo = json.getString("MobileNo");
			this.weiboQq = json.getString("WeiboQQ");
			this.weiboSina = json.getString("WeiboSina");
			// "UpdateTime" is read as a long, while the other five keys are read as strings.
			this.updateTime = json.getLong("UpdateTime");
		} catch (org.json.JSONException e) {
			throw new AppException(e.getMessage() + ":" + json.toString(), e);
		}
	}

	public String getUserId() {
		return userId;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getWeiboQq() {
		return weiboQq;
	}

	public void setWeiboQq(String weiboQq) {
		this.weiboQq = weiboQq;
	}

	public String getWeiboSina() {
		return weiboSina;
	}

	public void setWeiboSina(String weiboSina) {
		this.weiboSina = weiboSina;
	}

	public long getUpdateTime() {
		return updateTime;
	}

}
