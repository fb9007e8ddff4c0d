/*
 * Holds one coordinate conversion result: an integer error code, with x and y kept as strings.
 * Lists are built either from a response whose top level is an array or from a JSONArray already
 * in hand. parseFields parses each element.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class ConvertedCoordinate {
	private int errorCode;
	private String positionX;
	private String positionY;
	/**
	 * Leaves errorCode at 0 and both positions null.
	 */
	public ConvertedCoordinate(){}
	public ConvertedCoordinate(int errorCode, String positionX, String positionY) {
		this.errorCode = errorCode;
		this.positionX = positionX;
		this.positionY = positionY;
	}

	public ConvertedCoordinate(JsonResponse response) throws AppException {

		parseFields(response.getJsonObject());
	}

	public ConvertedCoordinate(org.json.JSONObject json) {

		parseFields(json);
	}

	/**
	 * Reads the array straight from the response, with no "data" or "Data" key. An org.json.JSONException during
	 * the walk becomes an AppException, so no partial list is returned.
	 */
	public static List parseList(JsonResponse response) throws AppException {

		try {
			org.json.JSONArray array = response.getJsonArray();

			List list = new ArrayList();

			for (int i = 0; i < array.length(); i++) {

				list.add(new ConvertedCoordinate(array.getJSONObject(i)));
			}

			return list;
		} catch (org.json.JSONException e) {

			throw new AppException(e);
		}
	}

	/**
	 * Does the same walk as the response form, for an array already in hand. An empty array gives
	 * an empty list.
	 */
	public static List parseList(org.json.JSONArray array) throws AppException {

		try {
			List list = new ArrayList();

			for (int i = 0; i < array.length(); i++) {

				list.add(new ConvertedCoordinate(array.getJSONObject(i)));
			}

			return list;
		} catch (org.json.JSONException e) {

			throw new AppException(e);
		}
	}

	/**
	 * All three keys share one try block, so parsing stops at the first key that fails. A missing
	 * "error" leaves x and y unread too, while a missing "y" keeps the error code and x already
	 * set. The exception itself is passed to LogUtil along with the object.
	 */
	private void parseFields(org.json.JSONObject json) {
		try {

			errorCode = json.getInt("error");

			positionX = json.getString("x");

			positionY = json.getString("y");
		} catch (org.json.JSONException e) {

			LogUtil.error("解析实例时发生错误:" + json.toString(), e);
		}
	}
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public void setPositionX(String positionX) {
		this.positionX = positionX;
	}
	public String getPositionX() {
		return positionX;
	}
	public void setPositionY(String posY) {
		positionY = posY;
	}
	public String getPositionY() {
		return positionY;
	}

}
