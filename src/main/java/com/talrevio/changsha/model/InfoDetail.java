/*
 * Models one information record and builds it from the server's JSON, either from an object
 * directly or through a JsonResponse wrapper. parseDetails takes the array under the Data key, and
 * parseDetailArray turns each element into an InfoDetail through the JSONObject constructor. That
 * constructor delegates to populate, which reads each key on its own. A missing or mistyped key in
 * one record is logged and leaves that field at its Java default, so the record is still produced.
 * Only failures at the array level surface as AppException.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class InfoDetail {
	/**
	 * 模块id
	 */
	private int moduleId;
	/**
	 * 类别id
	 */
	private int classId;
	/**
	 * 类别名
	 */
	private String className;
	/**
	 * 信息id
	 */
	private int infoId;
	/**
	 * 信息标题
	 */
	private String infoTitle;
	/**
	 * 更新日期
	 */
	private long updateTime;
	/**
	 * 信息内容
	 */
	private String description;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * Gps经度
	 */
	private double gpsJd;
	/**
	 * Gps纬度
	 */
	private double gpsWd;
	/**
	 * 海拔
	 */
	private double gpsAltitude;

	/**
	 * 默认构造方法,无参数
	 * 
	 * @param :none
	 */
	public InfoDetail() {
	}

	/**
	 * 构造方法,支持全部字段
	 * 
	 * @param moduleId
	 *            模块id
	 * @param classId
	 *            类别id
	 * @param infoId
	 *            信息id
	 * @param infoTitle
	 *            信息标题
	 * @param className
	 *            类型名
	 * @param updateTime
	 *            更新日期
	 * @param description
	 *            信息内容
	 * @param address
	 *            地址
	 * @param gpsJd
	 *            Gps经度
	 * @param gpsWd
	 *            Gps纬度
	 * @param gpsAltitude
	 *            海拔
	 */
	public InfoDetail(int moduleId, int classId, String className, int infoId,
			String infoTitle, long updateTime, String description,
			String address, double gpsJd, double gpsWd, double gpsAltitude) {
		// Values are stored exactly as given, with no range or null checks.
		this.moduleId = moduleId;
		this.classId = classId;
		this.className = className;
		this.infoId = infoId;
		this.infoTitle = infoTitle;
		this.updateTime = updateTime;
		this.description = description;
		this.address = address;
		this.gpsJd = gpsJd;
		this.gpsWd = gpsWd;
		this.gpsAltitude = gpsAltitude;
	}

	/**
	 * Never throws, because populate catches and logs every read failure itself.
	 */
	public InfoDetail(org.json.JSONObject json) {
		populate(json);
	}

    /**
     * Any AppException here comes from unwrapping the response, since populate handles its own
     * read errors.
     */
    public InfoDetail(JsonResponse response) throws AppException {
    	populate(response.getJsonObject());
	}
    
	/**
	 * Reads the list under Data. Like parseDetailArray, it catches every exception type and not
	 * only org.json.JSONException.
	 */
	public static List parseDetails(JsonResponse response) throws AppException{
		// getJSONArray sits inside the try, so a Data key that is absent or not an array also ends
		// as an AppException.
		org.json.JSONObject json = response.getJsonObject();
		try {
			return InfoDetail.parseDetailArray(json.getJSONArray("Data"));
		} catch (Exception e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * Any exception while walking the array becomes an AppException, not only org.json.JSONException, and no
	 * partial list is returned. An empty array gives an empty list.
	 */
	public static List parseDetailArray(org.json.JSONArray jsons)
	        throws AppException {
	    try {
	       	List array = new ArrayList();
	    	for(int i=0;i<jsons.length();i++)
	    	{
	    		// Each element must be a JSON object; one element that is not aborts the whole
	    		// call through the catch below.
	    		array.add(new InfoDetail(jsons.getJSONObject(i)));
	    	}
	    	return array;
	    } catch (Exception e) {
			throw new AppException(e);
		}
	}

	/**
	 * Reads ten keys, each in its own try block so one bad key cannot stop the rest. For example,
	 * if UpdateTime holds text that cannot be read as a long, updateTime stays 0 while
	 * Description, Address and the coordinates are still filled.
	 */
	private void populate(org.json.JSONObject json) {
		try {
			this.moduleId = json.getInt("ModuleID");
		} catch (Exception e) {
			e.printStackTrace();
			// The log line appends the whole object's text, so the malformed record can be found.
			// The stack trace goes separately to standard error.
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.classId = json.getInt("ClassID");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.infoId = json.getInt("InfoID");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.className = json.getString("ClassName");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.infoTitle = json.getString("InfoTitle");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			// UpdateTime is kept as the raw long the server sends; no date conversion happens
			// here.
			this.updateTime = json.getLong("UpdateTime");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.description = json.getString("Description");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.address = json.getString("Address");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			// GpsJD and GpsWD fill gpsJd and gpsWd. A failed read leaves 0.0, which cannot be told
			// apart from a real zero coordinate.
			this.gpsJd = json.getDouble("GpsJD");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.gpsWd = json.getDouble("GpsWD");
		} catch (Exception e) {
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

	public void setGpsJd(double gpsJd) {
		this.gpsJd = gpsJd;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public void setGpsWd(double gpsWd) {
		this.gpsWd = gpsWd;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public String getClassName() {
		return className;
	}

	public void setGpsAltitude(double gpsAltitude) {
		this.gpsAltitude = gpsAltitude;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getInfoId() {
		return infoId;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getDescription() {
		return description;
	}

	public String getAddress() {
		return address;
	}

	public double getGpsJd() {
		return gpsJd;
	}

	public double getGpsWd() {
		return gpsWd;
	}

	public double getGpsAltitude() {
		return gpsAltitude;
	}
}
