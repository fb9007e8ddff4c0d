/*
 * Holds one question-and-answer entry read from service JSON. parseResponse extracts the "Data"
 * array, and parseArray turns each element into an instance. Unlike the lenient models,
 * readFromJson is strict, so all four of its keys must be present and readable.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import java.util.ArrayList;
import java.util.List;

public class QuestionAnswer {
	private int infoId;
	private String askInfo;
	private String answer;
	private long updateTime;
	
	public QuestionAnswer() {
	}

	public QuestionAnswer(int infoId, String askInfo, String answer, long updateTime) {
		this.infoId = infoId;
		this.askInfo = askInfo;
		this.answer = answer;
		this.updateTime = updateTime;
	}
	
	public QuestionAnswer(JsonResponse jr) throws AppException {
		org.json.JSONObject json = jr.toJsonObject();
		readFromJson(json);
	}
	
	public QuestionAnswer(org.json.JSONObject json) throws AppException {
		readFromJson(json);
	}
	
	/**
	 * A missing or non-array "Data" also ends in AppException.
	 */
	public static List parseResponse(JsonResponse jr) throws AppException {
		org.json.JSONObject json = jr.toJsonObject();
		try {
			org.json.JSONArray jsonArray = json.getJSONArray("Data");
			return QuestionAnswer.parseArray(jsonArray);
		} catch (Exception e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * One element that fails to parse aborts the whole list with AppException, and no partial list
	 * is returned. An empty array gives an empty list.
	 */
	public static List parseArray(org.json.JSONArray jsonArray) throws AppException {
		try {
			int i;
			List list = new ArrayList();
			for(i = 0; i < jsonArray.length(); i++) {
				QuestionAnswer ticketType = new QuestionAnswer(jsonArray.getJSONObject(i));
				list.add(ticketType);
			}
			return list;
		} catch (Exception e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * The four reads run in order and stop at the first failure. The thrown message carries the
	 * offending JSON text, so the bad record shows up wherever the exception is reported.
	 */
	private void readFromJson(org.json.JSONObject json) throws AppException {
		try {
			this.infoId = json.getInt("InfoID");
			this.askInfo = json.getString("AskInfo");
			this.answer = json.getString("Answer");
			this.updateTime = json.getLong("UpdateTime");
		} catch (org.json.JSONException e) {
			throw new AppException(e.getMessage() + ":" + json.toString(), e);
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

	public void setAskInfo(String askInfo) {
		this.askInfo = askInfo;
	}

	public String getAskInfo() {
		return askInfo;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswer() {
		return answer;
	}

	public long getUpdateTime() {
		return updateTime;
	}

}
