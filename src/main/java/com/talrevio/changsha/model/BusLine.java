/*
 * Holds one bus route as three strings: origin city, terminal city and bus info. An instance comes
 * from the value constructor, from one JSONObject, or in bulk from parseList, which takes the
 * response's "data" array and builds one BusLine per element through parseFields. Errors on single
 * keys are logged and skipped, while errors on the array become AppException.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class BusLine {

	private String originCity;
	private String terminalCity;
	private String busInfo;

	/**
	 * Reads the three keys from the root object of the response, not from under "data".
	 */
	public BusLine(JsonResponse response) throws AppException {

		parseFields(response.getJsonObject());
	}

	public BusLine(String originCity, String terminalCity, String busInfo) {
		this.originCity = originCity;
		this.terminalCity = terminalCity;
		this.busInfo = busInfo;
	}

	public BusLine(org.json.JSONObject json) {

		parseFields(json);
	}

	public static List parseList(JsonResponse response) throws AppException {

		org.json.JSONObject object = response.getJsonObject();

		try {
			// Uses the lower-case "data" key, whereas Category, ClassInfo and Comment read "Data".
			// A missing key or a non-array value throws org.json.JSONException, which becomes an
			// AppException.
			org.json.JSONArray array = object.getJSONArray("data");
			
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

				list.add(new BusLine(array.getJSONObject(i)));
			}

			return list;
		} catch (org.json.JSONException e) {

			throw new AppException(e);
		}
	}

	/**
	 * Each key has its own try block, so a missing OriginCity still lets TerminalCity and BusInfo
	 * load. A key that fails leaves its field null.
	 */
	private void parseFields(org.json.JSONObject json) {

		try {

			originCity = json.getString("OriginCity");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}

		try {

			terminalCity = json.getString("TerminalCity");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}

		try {

			busInfo = json.getString("BusInfo");
		} catch (org.json.JSONException e) {

			// A BusInfo failure is only printed, not passed to LogUtil as the other two keys are.
			e.printStackTrace();
		}
	}

	public String getOriginCity() {
		return originCity;
	}

	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}

	public String getTerminalCity() {
		return terminalCity;
	}

	public void setTerminalCity(String terminalCity) {
		this.terminalCity = terminalCity;
	}

	public String getBusInfo() {
		return busInfo;
	}

	public void setBusInfo(String busInfo) {
		this.busInfo = busInfo;
	}
}
