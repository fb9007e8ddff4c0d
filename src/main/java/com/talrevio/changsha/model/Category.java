/*
 * Holds one category: a numeric id, a name, a parent id, a module id and a section-area id kept as
 * a String. The class implements Serializable with a fixed serialVersionUID. An instance comes
 * from values, from one JSONObject, or in lists from parseList, which reads the response's "Data"
 * array and builds each element through parseFields. Errors on single keys are logged and skipped,
 * while errors on the array become AppException.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable {

	/**
	 * Under Java serialization, a stream written with one value of this id cannot be read into a
	 * class that declares a different one.
	 */
	private static final long serialVersionUID = 1L;
	
	private int categoryId;
	private String categoryName;
	private int parentId;
	private int moduleId;
	/**
	 * This is the only id held as a String; it is read with getString, while the other three ids
	 * are read with getInt.
	 */
	private String sectionAreaId;

	/**
	 * Leaves the int fields at 0 and the string fields null until setters fill them.
	 */
	public Category() {
		
	}
	
	public Category(int categoryId, String categoryName, int parentId, int moduleId, String sectionAreaId) {
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.parentId = parentId;
		this.moduleId = moduleId;
		this.sectionAreaId = sectionAreaId;
	}
	
	/**
	 * Reads the keys from the root object of the response, not from its "Data" array.
	 */
	public Category(JsonResponse response) throws AppException {

		parseFields(response.getJsonObject());
	}

	public Category(org.json.JSONObject json) {

		parseFields(json);
	}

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

				list.add(new Category(array.getJSONObject(i)));
			}

			return list;
		} catch (org.json.JSONException e) {

			throw new AppException(e);
		}
	}

	/**
	 * Each of the five keys has its own try block. A key that fails is printed, logged with the
	 * whole object, and leaves its field at 0 or null, while later keys still load. For example,
	 * an object without ParentID yields parentId 0, and ModuleID and SectionAreaID are still read.
	 */
	private void parseFields(org.json.JSONObject json) {

		try {

			categoryId = json.getInt("CategoryID");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {

			categoryName = json.getString("CategoryName");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			parentId = json.getInt("ParentID");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			moduleId = json.getInt("ModuleID");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {

			sectionAreaId = json.getString("SectionAreaID");
		} catch (org.json.JSONException e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
	}

	public int getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public void setSectionAreaId(String sectionAreaId) {
		this.sectionAreaId = sectionAreaId;
	}

	public int getParentId() {
		return parentId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public int getModuleId() {
		return moduleId;
	}

	public String getSectionAreaId() {
		return sectionAreaId;
	}

}
