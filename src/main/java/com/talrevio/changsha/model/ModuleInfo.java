/*
 * Describes one image attached to a module's information record, with ids plus thumbnail and
 * full-size URLs, and builds it from server JSON. parseModules takes the Data array,
 * parseModuleArray converts each element through the JSONObject constructor, and populate fills
 * the fields key by key. Unlike the list methods, populate swallows a JSONException for each
 * failed key, logs it and leaves that field at its default. Records with missing keys therefore
 * still appear in the list.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class ModuleInfo {

	/**
	 * 模块id
	 */
	private int moduleId;
	/**
	 * 信息id
	 */
	private int infoId;
	/**
	 * 图片id
	 */
	private int imgId;
	/**
	 * 缩略图url
	 */
	private String thumbUrl;
	/**
	 * 图片url
	 */
	private String imgUrl;

	/**
	 * 默认构造方法,无参数
	 * 
	 * @param :none
	 */
	public ModuleInfo() {
	}

	/**
	 * 构造方法,支持全部字段
	 * 
	 * @param moduleId
	 *            模块id
	 * @param infoId
	 *            信息id
	 * @param imgId
	 *            图片id
	 * @param thumbUrl
	 *            缩略图URL
	 * @param imgUrl
	 *            图片URL
	 */
	public ModuleInfo(int moduleId, int infoId, int imgId, String thumbUrl,
			String imgUrl) {
		this.moduleId = moduleId;
		this.infoId = infoId;
		this.imgId = imgId;
		this.thumbUrl = thumbUrl;
		this.imgUrl = imgUrl;
	}

	/**
	 * Does not throw; missing or mistyped keys only leave fields at 0 or null.
	 */
	public ModuleInfo(org.json.JSONObject json) {
		populate(json);
	}

    public ModuleInfo(JsonResponse response) throws AppException{
    	populate(response.getJsonObject());
	}
    
	public static List parseModules(JsonResponse response) throws AppException{
		org.json.JSONObject json = response.getJsonObject();
		
		try {
			// A missing or non-array Data key raises JSONException, which is rethrown as
			// AppException. Other runtime exceptions are not caught here.
			return ModuleInfo.parseModuleArray(json.getJSONArray("Data"));
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}
	
	public static List parseModuleArray(org.json.JSONArray jsons)
	        throws AppException { 	    
	    try {
	    	List array = new ArrayList();
	    	for(int i=0;i<jsons.length();i++)
	    	{
	    		// An element that is not a JSON object aborts the whole parse, and no partial list
	    		// is returned.
	    		array.add(new ModuleInfo(jsons.getJSONObject(i)));
	    	}
	    	return array;
	    } catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}

	/**
	 * Five keys are read, each in its own try, so one failure does not stop the next. For example,
	 * an object lacking ImgID still gets ModuleID, InfoID and both URLs, with imgId left at 0.
	 */
	private void populate(org.json.JSONObject json) {
		try {
			this.moduleId = json.getInt("ModuleID");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			// The message is logged together with the full object text, so the malformed element
			// can be traced.
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.infoId = json.getInt("InfoID");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.imgId = json.getInt("ImgID");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.thumbUrl = json.getString("ThumbUrl");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.imgUrl = json.getString("ImgUrl");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public int getInfoId() {
		return infoId;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getImgId() {
		return imgId;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
