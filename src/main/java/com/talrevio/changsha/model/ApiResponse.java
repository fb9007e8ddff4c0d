/*
 * Holds the envelope of a service reply: a success flag, an error code and message, an optional
 * total and a payload. The JsonResponse and JSONObject constructors both feed readFromJson, which
 * fills the fields from fixed keys and turns a missing or mistyped envelope key into AppException.
 * The other constructors and the setters build an instance by hand.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

public class ApiResponse {

	private boolean success;
	private String errorCode;
	private String errorMsg;
	private int total;
	private Object data;

	public ApiResponse() {
	}

	/**
	 * Converts the response with toJsonObject and then parses it exactly as the JSONObject
	 * constructor does, so both reject the same inputs.
	 */
	public ApiResponse(JsonResponse jr) throws AppException {
		org.json.JSONObject json = jr.toJsonObject();
		readFromJson(json);
	}
	
	public ApiResponse(org.json.JSONObject json) throws AppException {
		readFromJson(json);
	}

	public ApiResponse(boolean success, String errorCode, String errorMsg, int total, Object data) {
		this.success = success;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.total = total;
		this.data = data;
	}

	/**
	 * Result, ErrorCode and ErrorMsg are required, and a failure on any of them throws
	 * AppException. Total is optional and stays 0 when json.has("Total") is false.
	 */
	private void readFromJson(org.json.JSONObject json) throws AppException {
		// Fields are assigned in key order, and a failure on a required key throws out of the
		// constructor, so a partly filled instance never reaches the caller.
		try {
			this.success = json.getBoolean("Result");
			this.errorCode = json.getString("ErrorCode");
			this.errorMsg = json.getString("ErrorMsg");
			if (json.has("Total")) {
				this.total = json.getInt("Total");
			}
			// "Data" may hold an array, an object or a plain string
			try {
				this.data = json.getJSONArray("Data");
			} catch (Exception e1) {
				try {
					this.data = json.getJSONObject("Data");
				} catch (Exception e2) {
					try {
						this.data = json.getString("Data");
					} catch (Exception e3) {
						LogUtil.error("can not get Data from json result.");
					}
				}
			}
		} catch (org.json.JSONException e) {
			throw new AppException(e.getMessage() + ":" + json.toString(), e);
		}
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * getCode and getMessage return the same fields as getErrorCode and getErrorMsg.
	 */
	public String getCode() {
		return errorCode;
	}

	public String getMessage() {
		return errorMsg;
	}

	public int getTotal() {
		return total;
	}

	public Object getData() {
		return data;
	}

}
