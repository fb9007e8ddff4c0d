/*
 * Models one transport delay record: an id, a type code, a number, trip cities, scheduled and
 * arrival times, delay minutes and status, and an update time. parseResponse pulls an array from
 * the response, parseArray builds one instance per element, and readFromJson copies JSON keys into
 * the matching fields. Reading is lenient: each key sits in its own try, so missing or mistyped
 * keys leave defaults while the rest still load. The JSONObject constructor declares no exception.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class TrafficDelay {
	/**
	 * Stays 0 when "InfoID" is missing, so 0 also means the id was never read.
	 */
	private int infoId;
	private int trafficType;
	private String number;
	private String originCity;
	private String terminalCity;
	private String arriveCity;
	/**
	 * The three time fields are longs read with getLong, and a failed read leaves 0.
	 */
	private long beginTime;
	private long endTime;
	private long arriveTime;
	/**
	 * Delay minutes and status are plain integers copied from JSON with no range check, so
	 * negative values pass through unchanged.
	 */
	private int delayMinutes;
	private int delayStatus;
	private long updateTime;
	
	public TrafficDelay() {
	}
	
	/**
	 * Sets all twelve fields directly with no checking. The argument order matches the field
	 * order.
	 */
	public TrafficDelay(int infoId, int trafficType, String number, String originCity, String terminalCity, String arriveCity, long beginTime, long endTime, long arriveTime, int delayMinutes, int delayStatus, long updateTime) {
		this.infoId = infoId;
		this.trafficType = trafficType;
		this.number = number;
		this.originCity = originCity;
		this.terminalCity = terminalCity;
		this.arriveCity = arriveCity;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.arriveTime = arriveTime;
		this.delayMinutes = delayMinutes;
		this.delayStatus = delayStatus;
		this.updateTime = updateTime;
	}
	
	/**
	 * readFromJson declares no exception, so an AppException from this constructor can only come
	 * from jr.toJsonObject.
	 */
	public TrafficDelay(JsonResponse jr) throws AppException {
		org.json.JSONObject json = jr.toJsonObject();
		readFromJson(json);
	}
	
	public TrafficDelay(org.json.JSONObject json) {
		readFromJson(json);
	}
	
	public static List parseResponse(JsonResponse jr) throws AppException {
		org.json.JSONObject json = jr.toJsonObject();
		try {
			org.json.JSONArray jsonArray = json.getJSONArray("data");
			return TrafficDelay.parseArray(jsonArray);
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * Building an element never throws, so only a non-object element reaches this catch, and that
	 * discards the whole list. An empty array returns an empty list.
	 */
	public static List parseArray(org.json.JSONArray jsonArray) throws AppException {
		try {
			int i;
			List list = new ArrayList();
			for(i = 0; i < jsonArray.length(); i++) {
				TrafficDelay ticketType = new TrafficDelay(jsonArray.getJSONObject(i));
				list.add(ticketType);
			}
			return list;
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * Reads are independent and run in key order. Each failure prints its stack trace, and most
	 * also log the message with the full JSON text, before the next key is tried.
	 */
	private void readFromJson(org.json.JSONObject json) {
		try {
			this.infoId = json.getInt("InfoID");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.trafficType = json.getInt("TrafficType");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.number = json.getString("Number");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.originCity = json.getString("OriginCity");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.terminalCity = json.getString("TerminalCity");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.arriveCity = json.getString("ArriveCity");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		try {
			this.beginTime = json.getLong("BeginTime");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.endTime = json.getLong("EndTime");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.arriveTime = json.getLong("ArriveTime");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.delayMinutes = json.getInt("DelayMinutes");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.delayStatus = json.getInt("DelayStatus");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.delayMinutes = json.getInt("DelayMinutes");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			// "UpdateTime" is read last. A failure here leaves updateTime at 0 while every earlier
			// field keeps what it read.
			this.updateTime = json.getLong("UpdateTime");
		} catch (org.json.JSONException e) {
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

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getTrafficType() {
		return trafficType;
	}

	public void setTrafficType(int trafficType) {
		this.trafficType = trafficType;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}

	public String getNumber() {
		return number;
	}

	public void setDelayMinutes(int delayMinutes) {
		this.delayMinutes = delayMinutes;
	}

	public void setArriveTime(long arriveTime) {
		this.arriveTime = arriveTime;
	}

	public void setTerminalCity(String terminalCity) {
		this.terminalCity = terminalCity;
	}

	public String getOriginCity() {
		return originCity;
	}

	public void setDelayStatus(int delayStatus) {
		this.delayStatus = delayStatus;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setArriveCity(String arriveCity) {
		this.arriveCity = arriveCity;
	}

	public String getTerminalCity() {
		return terminalCity;
	}

	public String getArriveCity() {
		return arriveCity;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getArriveTime() {
		return arriveTime;
	}

	public int getDelayMinutes() {
		return delayMinutes;
	}

	public int getDelayStatus() {
		return delayStatus;
	}

	public long getUpdateTime() {
		return updateTime;
	}

}
