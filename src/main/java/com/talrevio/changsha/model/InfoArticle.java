package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Article record parsed from the server. A field that fails to parse keeps 0, 0L or null.
 */
public class InfoArticle {
	private String className;
	private int moduleId;
	private int categoryId;
	private int infoId;
	private String infoTitle;
	private String content;
	private long updateTime;

	public InfoArticle() {
	}

	/**
	 * parseFields throws no checked exception, so an AppException here can only come from
	 * getJsonObject.
	 */
	public InfoArticle(JsonResponse response) throws AppException {
		this.parseFields(response.getJsonObject());
	}

	/**
	 * moduleId, categoryId and infoId are three ints in a row, so swapping any two of them still
	 * compiles.
	 */
	public InfoArticle(String className, int moduleId, int categoryId,
			int infoId, String infoTitle, String content, long updateTime) {
		super();
		this.className = className;
		this.moduleId = moduleId;
		this.categoryId = categoryId;
		this.infoId = infoId;
		this.infoTitle = infoTitle;
		this.content = content;
		this.updateTime = updateTime;
	}

	public InfoArticle(org.a.i jsonobject) {
		this.parseFields(jsonobject);
	}

	/**
	 * A failure reaching "Data" or any element is rethrown as an AppException, and no partial list
	 * is returned.
	 */
	public static List parseListFromResponse(JsonResponse response)
			throws AppException {
		org.a.i obj = response.getJsonObject();
		try {
			org.a.f array = obj.e("Data");
			List list = parseList(array);
			return list;
		} catch (org.a.g e) {
			throw new AppException(e);
		}
	}

	public static List parseList(org.a.f array) throws AppException {
		try {
			List list = new ArrayList();
			for (int i = 0; i < array.a(); i++) {
				org.a.i object = array.f(i);
				list.add(new InfoArticle(object));
			}
			return list;
		} catch (org.a.g e) {
			throw new AppException(e);
		}
	}

	/**
	 * Fields are read independently, and each failure logs its message with the full object text
	 * before the next field is read. ClassID fills categoryId.
	 */
	private void parseFields(org.a.i jsonobject) {
		// ClassName
		try {
			this.className = jsonobject.h("ClassName");
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// ClassID
		try {
			this.categoryId = jsonobject.d("ClassID");
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// ModuleID
		try {
			this.moduleId = jsonobject.d("ModuleID");
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// InfoID
		try {
			this.infoId = jsonobject.d("InfoID");
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// InfoTitle
		try {
			this.infoTitle = jsonobject.h("InfoTitle");
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// Content
		try {
			this.content = jsonobject.h("Content");
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// UpdateTime
		try {
			// UpdateTime is stored as read, with no conversion.
			this.updateTime = jsonobject.g("UpdateTime");
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getInfoId() {
		return infoId;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
