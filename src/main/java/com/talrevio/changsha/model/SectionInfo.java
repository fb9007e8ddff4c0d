/*
 * Names one administrative district. parseSections reads the Data array as plain strings and wraps
 * each one as a SectionInfo whose id is 0. The path from a JSON object works differently from the
 * other models: populate reads only SectionName, and on failure it throws AppException instead of
 * logging.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import java.util.ArrayList;
import java.util.List;

public class SectionInfo {
	/**
	 * 行政区id
	 */
	private int sectionId;
	/**
	 * 行政区名称
	 */
	private String sectionName;

	/**
	 * 默认构造方法,无参数
	 * 
	 * @param :none
	 */
	public SectionInfo() {
	}

	/**
	 * 构造方法,支持全部字段
	 * 
	 * @param sectionId
	 *            行政区id
	 * @param sectionName
	 *            行政区名称
	 */
	public SectionInfo(int sectionId, String sectionName) {
		this.sectionId = sectionId;
		this.sectionName = sectionName;
	}

	/**
	 * Fails with AppException when SectionName is missing; sectionId is never read and stays 0.
	 */
	public SectionInfo(org.json.JSONObject json) throws AppException {
		populate(json);
	}

	public SectionInfo(JsonResponse response) throws AppException {
		populate(response.getJsonObject());
	}

	/**
	 * Used by parseSectionArray, where the server sends names only, so the id is fixed at 0.
	 */
	public SectionInfo(String name) {
		this.sectionId = 0;
		this.sectionName = name;
	}

	public static List parseSections(JsonResponse response)
			throws AppException {
		org.json.JSONObject json = response.getJsonObject();
		try {
			return SectionInfo
					.parseSectionArray(json.getJSONArray("Data"));
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}

	public static List parseSectionArray(org.json.JSONArray jsons)
			throws AppException {
		try {
			List array = new ArrayList();
			for (int i = 0; i < jsons.length(); i++) {
				// Elements are read with getString rather than getJSONObject, so each array entry
				// is taken as a bare district name.
				array.add( new SectionInfo(jsons.getString(i)));
			}
			return array;
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}

	private void populate(org.json.JSONObject json) throws AppException {

		try {
			this.sectionName = json.getString("SectionName");
		} catch (org.json.JSONException e) {
			// The message carries the object's full text, and the cause is kept for tracing.
			throw new AppException(e.getMessage() + ":" + json.toString(), e);
		}

	}

	public int getSectionId() {
		return sectionId;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getSectionName() {
		return sectionName;
	}
}
