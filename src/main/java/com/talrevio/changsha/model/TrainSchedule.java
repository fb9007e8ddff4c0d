/*
 * Models one train run: the train number, origin and terminal cities and stations, begin, end and
 * total times as strings, its ticket categories and extra notes. parseResponse takes the "Data"
 * array, and parseArray builds one instance per element. readFromJson reads each key in its own
 * try, so bad keys are skipped and their fields stay null. The nested "TicketTypes" array goes to
 * TicketType.parseArray, so each schedule holds its own list of TicketType objects. There is no
 * no-argument constructor, so every instance is built from JSON or from all ten values.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class TrainSchedule {

	private String trainNo;
	private String originCity;
	private String terminalCity;
	private String originStation;
	private String terminalStation;
	/**
	 * Times are kept as strings exactly as received and are never parsed, unlike TrafficDelay,
	 * which reads its times as longs.
	 */
	private String beginTime;
	private String endTime;
	private String totalTime;
	/**
	 * Holds the TicketType instances built by TicketType.parseArray, or null when "TicketTypes"
	 * was absent or unreadable.
	 */
	private List ticketTypes;
	private String otherInfo;
	
	public TrainSchedule(JsonResponse jr) throws AppException {
		org.json.JSONObject json = jr.toJsonObject();
		readFromJson(json);
	}

	/**
	 * Stores the given list reference as it is, so later changes to that list show through
	 * getTicketTypes.
	 */
	public TrainSchedule(String trainNo, String originCity, String terminalCity, String originStation, String terminalStation, String beginTime, String endTime, String totalTime, List ticketTypes, String otherInfo) {
		this.trainNo = trainNo;
		this.originCity = originCity;
		this.terminalCity = terminalCity;
		this.originStation = originStation;
		this.terminalStation = terminalStation;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.totalTime = totalTime;
		this.ticketTypes = ticketTypes;
		this.otherInfo = otherInfo;
	}
	
	public TrainSchedule(org.json.JSONObject json) throws AppException {
		readFromJson(json);
	}
	
	/**
	 * Only a JSONException from reading "Data" is caught and rewrapped, with its stack trace
	 * printed before the throw.
	 */
	public static List parseResponse(JsonResponse jr) throws AppException {
		org.json.JSONObject json = jr.toJsonObject();
		try {
			org.json.JSONArray jsonArray = json.getJSONArray("Data");
			return TrainSchedule.parseArray(jsonArray);
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			throw new AppException(e);
		}
	}
	
	/**
	 * One element that is not a JSON object aborts the whole list with AppException. An empty
	 * array yields an empty list.
	 */
	public static List parseArray(org.json.JSONArray jsonArray) throws AppException {
		try {
			int i;
			List list = new ArrayList();
			for(i = 0; i < jsonArray.length(); i++) {
				TrainSchedule trainSchedule = new TrainSchedule(jsonArray.getJSONObject(i));
				list.add(trainSchedule);
			}
			return list;
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			throw new AppException(e);
		}
	}
	
	/**
	 * A failure leaves its field null and the next key is still read, so a record missing only
	 * "OtherInfo" still yields a usable schedule.
	 */
	private void readFromJson(org.json.JSONObject json) throws AppException {
		try {
			trainNo = json.getString("TrainNo");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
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
			originStation = json.getString("OriginStation");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		try {
			terminalStation = json.getString("TerminalStation");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		try {
			beginTime = json.getString("BeginTime");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			endTime = json.getString("EndTime");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			totalTime = json.getString("TotalTime");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		// getJSONArray runs first, so a missing or non-array "TicketTypes" is caught and logged
		// before TicketType.parseArray is reached, and ticketTypes stays null.
		try {
			ticketTypes = TicketType.parseArray(json.getJSONArray("TicketTypes"));
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			otherInfo = json.getString("OtherInfo");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
	}

	public String getTrainNo() {
		return trainNo;
	}

	public void setTrainNo(String trainNo) {
		this.trainNo = trainNo;
	}

	public void setTicketTypes(List ticketTypes) {
		this.ticketTypes = ticketTypes;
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

	public String getOriginStation() {
		return originStation;
	}

	public void setOriginStation(String originStation) {
		this.originStation = originStation;
	}

	public String getTerminalStation() {
		return terminalStation;
	}

	public void setTerminalStation(String terminalStation) {
		this.terminalStation = terminalStation;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	public List getTicketTypes() {
		return ticketTypes;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

}
