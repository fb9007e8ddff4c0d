/*
 * Holds a reply body as text and parses it into org.json objects each time a getter is called.
 * Nothing is cached, so every call parses the text again.
 */
package com.talrevio.changsha.api;

import com.talrevio.changsha.utility.AppException;

/**
 * The body of a server reply, read as JSON on demand.
 */
public class JsonResponse {
	private final String body;

	public JsonResponse(String body) {
		this.body = body;
	}

	public org.json.JSONObject toJsonObject() throws AppException {
		try {
			return new org.json.JSONObject(body);
		} catch (org.json.JSONException e) {
			// A parse error puts the raw body after a colon in its message, so the log shows the
			// exact text that failed.
			throw new AppException(e.getMessage() + ":" + body, e);
		}
	}

	public org.json.JSONObject getJsonObject() throws AppException {
		return toJsonObject();
	}

	public org.json.JSONObject d() throws AppException {
		return toJsonObject();
	}

	public org.json.JSONArray getJsonArray() throws AppException {
		try {
			return new org.json.JSONArray(body);
		} catch (org.json.JSONException e) {
			throw new AppException(e.getMessage() + ":" + body, e);
		}
	}

	public org.json.JSONObject getJson() throws AppException {
		try {
			return new org.json.JSONObject(body);
		} catch (org.json.JSONException e) {
			throw new AppException(e.getMessage() + ":" + body, e);
		}
	}

	@Override
	public String toString() {
		return body;
	}
}
