package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

/**
 * Common envelope of a server reply: a result flag, an error code and message, an optional total,
 * and a payload whose type varies.
 */
public class ApiResponse {

	private boolean success;
	private String errorCode;
	private String errorMsg;
	private int total;
	private Object data;

	public ApiResponse() {
	}

	public ApiResponse(JsonResponse jr) throws AppException {
		org.a.i json = jr.toJsonObject();
		readFromJson(json);
	}
	
	public ApiResponse(org.a.i json) throws AppException {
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
	 * AppException. Total is optional and stays 0 when json.i("Total") is false.
	 */
	private void readFromJson(org.a.i json) throws AppException {
		try {
			this.success = json.b("Result");
			this.errorCode = json.h("ErrorCode");
			this.errorMsg = json.h("ErrorMsg");
			if (json.i("Total")) {
				this.total = json.d("Total");
			}
			// "Data" may hold an array, an object or a plain string
			try {
				// The first read that succeeds wins, so this order decides the type of data. If
				// all three fail, data stays null and construction still succeeds.
				this.data = json.e("Data");
			} catch (Exception e1) {
				try {
					this.data = json.f("Data");
				} catch (Exception e2) {
					try {
						this.data = json.h("Data");
					} catch (Exception e3) {
						LogUtil.error("can not get Data from json result.");
					}
				}
			}
		} catch (org.a.g e) {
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
