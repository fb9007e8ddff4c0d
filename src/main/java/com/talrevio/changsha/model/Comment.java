/*
 * Holds one user review: a nickname, the text, a level, an average cost and an update time held as
 * a long. An instance comes from values, from one JSONObject, or in bulk from parseList, which
 * reads the response's "Data" array and builds each element with parseFields. Each key is parsed
 * on its own, so a bad key is logged and skipped, while errors on the array become AppException.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class Comment {

	private String userNickName;
	private int commentLevel;
	private int commentAvgCost;
	private String content;
	/**
	 * Read with getLong and stored as received. The code applies no unit or time-zone conversion.
	 */
	private long updateTime;

	public Comment() {
		
	}
	
	/**
	 * Reads the keys from the root object of the response, not from its "Data" array.
	 */
	public Comment(JsonResponse response) throws AppException {

		parseFields(response.getJsonObject());
	}

	/**
	 * The argument order differs from the field order: content comes second, before commentLevel
	 * and commentAvgCost.
	 */
	public Comment(String userNickName, String content, int commentLevel, int commentAvgCost, long updateTime) {
		this.userNickName = userNickName;
		this.commentLevel = commentLevel;
		this.commentAvgCost =commentAvgCost;
		this.content = content;
		this.updateTime = updateTime;
	}

	public Comment(org.json.JSONObject json) {

		parseFields(json);
	}

	/**
	 * Reads the capitalized "Data" key. If this throws org.json.JSONException, the caller gets an AppException
	 * instead.
	 */
	public static List parseList(JsonResponse response) throws AppException {

		org.json.JSONObject object = response.getJsonObject();

		try {
			org.json.JSONArray array = object.getJSONArray("Data");

			return parseList(array);
		} catch (org.json.JSONException e) {

			throw new AppException(e);
		}
	}

	/**
	 * An empty array gives an empty list. An org.json.JSONException during the walk becomes an AppException, so
	 * no partial list is returned.
	 */
	public static List parseList(org.json.JSONArray array) throws AppException {

		try {
			List list = new ArrayList();

			for (int i = 0; i < array.length(); i++) {

				list.add(new Comment(array.getJSONObject(i)));
			}

			return list;
		} catch (org.json.JSONException e) {

			throw new AppException(e);
		}
	}

	/**
	 * Reads five keys, each in its own try block. A key that fails is printed, logged with the
	 * whole object, and leaves its field at 0 or null. For example, an object with no UpdateTime
	 * still loads CommentLevel through UserNickName, and getUpdateTime then returns 0.
	 */
	private void parseFields(org.json.JSONObject json) {

		try {

			updateTime = json.getLong("UpdateTime");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}

		try {
			commentLevel = json.getInt("CommentLevel");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			commentAvgCost = json.getInt("CommentAvgCost");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			content = json.getString("Content");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			userNickName = json.getString("UserNickName");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setCommentLevel(int commentLevel) {
		this.commentLevel = commentLevel;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public int getCommentLevel() {
		return commentLevel;
	}

	public void setCommentAvgCost(int commentAvgCost) {
		this.commentAvgCost = commentAvgCost;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCommentAvgCost() {
		return commentAvgCost;
	}

	public String getContent() {
		return content;
	}

	public long getUpdateTime() {

		return updateTime;
	}
}
