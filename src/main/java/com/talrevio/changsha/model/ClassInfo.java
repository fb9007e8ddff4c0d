/*
 * Holds one class record: ids, a parent class id, child and data counts, a display name, a sort
 * order, an alert message and two discount flags. An instance is built from values, from one
 * JSONObject, or in lists by parseList, which reads the response's "Data" array and runs
 * parseFields on each element. Errors on single keys are logged and skipped, while errors on the
 * array become AppException.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class ClassInfo {

	private int recordId;
	private int courseId;
	private int classId;
	private int parentClassId;
	private int subClassNum;
	private String className;
	private int order;
	private int subCount;
	private int dataCount;
	private String alertMsg;
	private boolean discountSetting;
	private boolean defaultDiscountRemind;

	/**
	 * Leaves the ints at 0, className and alertMsg null, and both flags false.
	 */
	public ClassInfo() {
		
	}
	
	/**
	 * Unlike the no-arg constructor, this nine-argument form gives an empty alertMsg rather than
	 * null. It also sets both discount flags to false.
	 */
	public ClassInfo(int recordId, int courseId, int classId, int parentClassId, int subClassNum, String className,
			int order, int subCount, int dataCount) {
		this.recordId = recordId;
		this.courseId = courseId;
		this.classId = classId;
		this.parentClassId = parentClassId;
		this.subClassNum = subClassNum;
		this.className = className;
		this.order = order;
		this.subCount = subCount;
		this.dataCount = dataCount;
		
		this.alertMsg = "";
		this.discountSetting = false;
		this.defaultDiscountRemind = false;
	}
	
	/**
	 * Stores every value exactly as given, so a null alertMsg stays null.
	 */
	public ClassInfo(int recordId, int courseId, int classId, int parentClassId, int subClassNum, String className,
			int order, int subCount, int dataCount, String alertMsg, boolean discountSetting, boolean defaultDiscountRemind) {
		this.recordId = recordId;
		this.courseId = courseId;
		this.classId = classId;
		this.parentClassId = parentClassId;
		this.subClassNum = subClassNum;
		this.className = className;
		this.order = order;
		this.subCount = subCount;
		this.dataCount = dataCount;
		this.alertMsg = alertMsg;
		this.discountSetting = discountSetting;
		this.defaultDiscountRemind = defaultDiscountRemind;
	}
	
	/**
	 * Reads the keys from the root object of the response, not from a "Data" array.
	 */
	public ClassInfo(JsonResponse response) throws AppException {

		parseFields(response.getJsonObject());
	}

	public ClassInfo(org.json.JSONObject json) {

		parseFields(json);
	}

	/**
	 * An AppException thrown by parseList(array) passes through unchanged, since only
	 * org.json.JSONException is caught here.
	 */
	public static List parseList(JsonResponse response) throws AppException {

		org.json.JSONObject object = response.getJsonObject();

		try {
			// Reads the capitalized "Data" key. If this throws org.json.JSONException, the caller gets an
			// AppException instead.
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

				list.add(new ClassInfo(array.getJSONObject(i)));
			}

			return list;
		} catch (org.json.JSONException e) {

			throw new AppException(e);
		}
	}

	/**
	 * Each key has its own try block. A key that throws org.json.JSONException is printed and logged with the
	 * whole object, and its field keeps its default: 0, null or false. Later keys still load, so
	 * one bad key does not lose the rest.
	 */
	private void parseFields(org.json.JSONObject json) {

		// No key is read for recordId, courseId or subCount. Objects built from JSON keep those
		// three at 0 until a constructor argument or setter supplies them.
		try {

			classId = json.getInt("ClassID");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			parentClassId = json.getInt("ParentClassID");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			subClassNum = json.getInt("SubClassNum");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {

			className = json.getString("ClassName");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}

		try {

			// A missing or non-numeric Order throws and leaves order at 0.
			order = json.getInt("Order");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}

		try {

			dataCount = json.getInt("DataCount");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			alertMsg = json.getString("AlertMsg");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}

		try {
			// org.json's getBoolean accepts a JSON boolean or the text "true" or "false" in any
			// case. Any other value throws and leaves the flag false.
			discountSetting = json.getBoolean("DiscountSetting");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			defaultDiscountRemind = json.getBoolean("DefaultDiscountRemind");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
	}

	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setDiscountSetting(boolean discountSetting) {
		this.discountSetting = discountSetting;
	}
	
	public int getCourseId() {
		return courseId;
	}

	public void setAlertMsg(String alertMsg) {
		this.alertMsg = alertMsg;
	}
	
	/**
	 * The parameter name differs, but this assigns the same field that getDefaultDiscountRemind
	 * returns.
	 */
	public void setDefaultDiscountRemind(boolean isDefaultDiscountRemind) {
		this.defaultDiscountRemind = isDefaultDiscountRemind;
	}
	
	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public int getParentClassId() {
		return parentClassId;
	}

	public void setParentClassId(int parentClassId) {
		this.parentClassId = parentClassId;
	}

	public int getSubClassNum() {
		return subClassNum;
	}

	public void setSubClassNum(int subClassNum) {
		this.subClassNum = subClassNum;
	}

	public String getClassName() {
		return className;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getOrder() {
		return order;
	}

	public void setSubCount(int subCount) {
		this.subCount = subCount;
	}

	public int getSubCount() {
		return subCount;
	}

	public void setDataCount(int dataCount) {
		this.dataCount = dataCount;
	}

	public int getDataCount() {
		return dataCount;
	}

	public String getAlertMsg() {
		return alertMsg;
	}
	
	public boolean getDiscountSetting() {
		return discountSetting;
	}
	
	public boolean getDefaultDiscountRemind() {
		return defaultDiscountRemind;
	}
}
