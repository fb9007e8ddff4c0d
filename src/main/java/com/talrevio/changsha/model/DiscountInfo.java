/*
 * Holds one discount entry and builds it from org.json data. The JsonResponse constructor and
 * parseList(JsonResponse) take the object from the response, parseList(JSONArray) makes one
 * instance per element, and every JSON route ends in parseFields. parseFields catches every
 * Exception separately for each key, so a missing or mistyped key is only logged and that field
 * keeps its default while the rest still load. discountRate, endTime, lastRemindTime and distance
 * are never read from JSON; only the setters, or for the first two the twelve-argument
 * constructor, change them.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠列表信息
 * 
 * 
 */
@SuppressWarnings("rawtypes")
public class DiscountInfo {
	private int discountId;// 优惠ID
	private int classId;// 分类ID
	private int infoId;// 商家ID
	private String title;// 标题
	private String shopName;// 商家名称
	private double gpsJd;// GPS经度
	private double gpsWd;// GPS纬度
	private long updateTime;// 更新时间
	private String detail;// 内容
	private double discountRate;// 优惠比率
	private long endTime;// 优惠结束时间
	private int moduleId;// 模块ID
	private long lastRemindTime;// 上次提醒时间
	/**
	 * Filled only through setDistance; no constructor or parse step sets it, so it reads 0.0 until
	 * a caller does.
	 */
	private double distance;// 与当前位置的距离

	public DiscountInfo() {

	}

	public DiscountInfo(int discountId, int classId, int infoId, String title, String shopName, double gpsJd, double gpsWd, long updateTime, String detail, double discountRate, long endTime, int moduleId) {
		this.discountId = discountId;
		this.classId = classId;
		this.infoId = infoId;
		this.title = title;
		this.shopName = shopName;
		this.gpsJd = gpsJd;
		this.gpsWd = gpsWd;
		this.updateTime = updateTime;
		this.detail = detail;
		this.discountRate = discountRate;
		this.endTime = endTime;
		this.moduleId = moduleId;
	}

	/**
	 * An AppException from getJsonObject leaves before any field is read; failures on single
	 * fields never reach the caller.
	 */
	public DiscountInfo(JsonResponse response) throws AppException {
		org.json.JSONObject jo = response.getJsonObject();
		this.parseFields(jo);
	}

	/**
	 * Declares no checked exception because parseFields handles every per-field error itself. With
	 * a null jo, the first getInt fails, and the catch block's jo.toString() then throws a
	 * NullPointerException out of this constructor.
	 */
	public DiscountInfo(org.json.JSONObject jo) {
		parseFields(jo);
	}

	/**
	 * The list must sit under the key "Data". Any Exception raised while reading it or parsing the
	 * array ends up as an AppException. getJsonObject runs before the try, so its own AppException
	 * passes through as it is.
	 */
	public static List parseList(JsonResponse response) throws AppException {
		org.json.JSONObject jo = response.getJsonObject();
		org.json.JSONArray ja;
		try {
			ja = jo.getJSONArray("Data");
			return parseList(ja);
		} catch (Exception e) {
			throw new AppException(e);
		}
	}

	/**
	 * Returns a new list with one DiscountInfo per element, in array order; an empty array gives
	 * an empty list. An element that is not an object aborts the whole call with AppException and
	 * returns no partial list, while bad fields inside an element do not stop the loop.
	 */
	public static List parseList(org.json.JSONArray ja) throws AppException {
		try {
			List dinnerGuide = new ArrayList();

			for (int i = 0; i < ja.length(); i++) {
				dinnerGuide.add(new DiscountInfo(ja.getJSONObject(i)));
			}
			return dinnerGuide;
		} catch (Exception e) {
			throw new AppException(e);
		}
	}

	/**
	 * Reads ten keys in a fixed order, each in its own try, so one failure cannot skip the later
	 * keys. A failure prints the stack trace and logs the message together with the whole object.
	 * The field then keeps what it held before, which on a fresh instance is 0 or null.
	 */
	private void parseFields(org.json.JSONObject jo) {
		try {
			discountId = jo.getInt("DiscountID");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			classId = jo.getInt("ClassID");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			infoId = jo.getInt("InfoID");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			moduleId = jo.getInt("ModuleID");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			title = jo.getString("Title");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			shopName = jo.getString("ShopName");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			// GpsJD fills gpsJd, which getLongitude and setLongitude expose; GpsWD below likewise
			// backs getLatitude and setLatitude.
			gpsJd = jo.getDouble("GpsJD");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			gpsWd = jo.getDouble("GpsWD");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			updateTime = jo.getLong("UpdateTime");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			detail = jo.getString("Detail");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}

	}

	public int getModuleId() {
		return moduleId;
	}

	public void setLongitude(double gpsJd) {
		this.gpsJd = gpsJd;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getDiscountId() {
		return discountId;
	}

	public void setLatitude(double gpsWd) {
		this.gpsWd = gpsWd;
	}

	public void setDiscountId(int discountId) {
		this.discountId = discountId;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getClassId() {
		return classId;
	}

	public void setDiscountRate(double discountRate) {
		this.discountRate = discountRate;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getInfoId() {
		return infoId;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	public String getTitle() {
		return title;
	}

	public String getShopName() {
		return shopName;
	}

	public double getLongitude() {
		return gpsJd;
	}

	public double getLatitude() {
		return gpsWd;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getDetail() {
		return detail;
	}

	public double getDiscountRate() {
		return discountRate;
	}

	public long getEndTime() {
		return endTime;
	}


	public void setLastRemindTime(long lastRemindTime) {
		this.lastRemindTime = lastRemindTime;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
}
