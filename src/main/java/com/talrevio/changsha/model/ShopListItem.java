/*
 * Holds one entry of a shop list and builds it from JSON. The JsonResponse and JSONObject
 * constructors both go through parseFields, which reads each key in a separate try block. A
 * missing or mistyped key is logged with the whole JSON text and leaves just that field at its
 * Java default. parseList reads the "Data" array of a response and passes it to parseArray, which
 * makes one ShopListItem per element in array order. The class keeps no static fields.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopListItem {

	private int moduleId;
	private int infoId;
	private int classId;
	private String className;
	private String infoTitle;
	private String sectionName;
	private String logoUrl;
	private double price;
	private int star;
	private int level;
	private String address;
	private double gpsJd;
	private double gpsWd;
	private long updateTime;
	/**
	 * Taken directly from the "Distance" key. Nothing in this class computes it from the two
	 * coordinate fields.
	 */
	private double distance;
	private String levelDesc;
	/**
	 * Kept as the raw string from "ItemColor", with no parsing or validation.
	 */
	private String itemColor;
	private String infoBrief;
	private String infoAuthor;
	/**
	 * Both order values are stored as received. This class does not sort by them.
	 */
	private int recommendOrder;
	private int topOrder;
	private int discount;

	public ShopListItem() {

	}

	/**
	 * Assigns every argument to its field unchanged.
	 */
	public ShopListItem(int moduleId, int infoId, int classId,
			String className, String infoTitle, String sectionName,
			String logoUrl, double price, int star, int level, String address,
			double gpsJd, double gpsWd, long updateTime, double distance,
			String levelDesc, String itemColor, String infoBrief,
			String infoAuthor, int recommendOrder, int topOrder, int discount) {
		super();
		this.moduleId = moduleId;
		this.infoId = infoId;
		this.classId = classId;
		this.className = className;
		this.infoTitle = infoTitle;
		this.sectionName = sectionName;
		this.logoUrl = logoUrl;
		this.price = price;
		this.star = star;
		this.level = level;
		this.address = address;
		this.gpsJd = gpsJd;
		this.gpsWd = gpsWd;
		this.updateTime = updateTime;
		this.distance = distance;
		this.levelDesc = levelDesc;
		this.itemColor = itemColor;
		this.infoBrief = infoBrief;
		this.infoAuthor = infoAuthor;
		this.recommendOrder = recommendOrder;
		this.topOrder = topOrder;
		this.discount = discount;
	}

	/**
	 * An AppException raised while getting the JSON from the response propagates. Key-level parse
	 * errors are only logged.
	 */
	public ShopListItem(JsonResponse response) throws AppException {
		JSONObject json = response.d();
		parseFields(json);
	}

	/**
	 * Does not throw for missing keys. A null json is not caught, because only JSONException is
	 * handled in parseFields.
	 */
	public ShopListItem(JSONObject json) {
		parseFields(json);
	}

	/**
	 * Fails with AppException when "Data" is missing or not an array. The raw List holds
	 * ShopListItem objects, so callers must cast.
	 */
	public static List parseList(JsonResponse response) throws AppException {
		JSONObject json = response.d();

		try {
			JSONArray array = json.getJSONArray("Data");
			return parseArray(array);
		} catch (JSONException e) {
			throw new AppException(e);
		}
	}

	/**
	 * An empty array gives an empty list. A non-object element throws JSONException, wrapped as
	 * AppException, and the partial list is lost.
	 */
	public static List parseArray(JSONArray array) throws AppException {

		try {
			List list = new ArrayList();

			int count = array.length();

			for (int i = 0; i < count; ++i) {
				list.add(new ShopListItem(array.getJSONObject(i)));
			}

			return list;

		} catch (JSONException e) {
			throw new AppException(e);
		}
	}

	/**
	 * Reads all 22 fields from their keys, one try block per key, so the order of the blocks has
	 * no effect. Each failed key logs its own stack trace and error line and leaves that field at
	 * 0, 0.0 or null.
	 */
	private void parseFields(JSONObject json) {

		try {
			moduleId = json.getInt("ModuleID");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		} 
		try {
			classId = json.getInt("ClassID");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		} 
		try {
			infoId = json.getInt("InfoID");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		} 
		try {
			className = json.getString("ClassName");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		} 
		try {
			infoTitle = json.getString("InfoTitle");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		} 
		try {
			sectionName = json.getString("SectionName");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		} 
		try {
			logoUrl = json.getString("LogoUrl");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		} 
		try {
			price = json.getDouble("Price");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		} 
		try {
			star = json.getInt("Star");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		} 		
		try {
			level = json.getInt("Level");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}		
		try {
			levelDesc = json.getString("LevelDesc");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			address = json.getString("Address");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			gpsJd = json.getDouble("GpsJD");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			gpsWd = json.getDouble("GpsWD");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		// A missing "Distance" leaves distance at 0.0, which callers cannot tell apart from a real
		// zero.
		try {
			distance = json.getDouble("Distance");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			updateTime = json.getLong("UpdateTime");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try{
			itemColor = json.getString("ItemColor");
		}catch(JSONException e){
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try{
			infoAuthor = json.getString("InfoAuthor");
		}catch(JSONException e){
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try{
			infoBrief = json.getString("InfoBrief");
		}catch(JSONException e){
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try{
			recommendOrder = json.getInt("RecommendOrder");
		}catch(JSONException e){
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			topOrder = json.getInt("TopOrder");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}		
		try{
			discount = json.getInt("Discount");
		}catch(JSONException e){
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public int getInfoId() {
		return infoId;
	}

	public void setGpsJd(double gpsJd) {
		this.gpsJd = gpsJd;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	/**
	 * Assigns the same infoTitle field that setInfoTitle does.
	 */
	public void setInfoTitle2(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public int getClassId() {
		return classId;
	}

	public void setGpsWd(double gpsWd) {
		this.gpsWd = gpsWd;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getClassName() {
		return className;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}

	public void setRecommendOrder(int recommendOrder) {
		this.recommendOrder = recommendOrder;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setItemColor(String itemColor) {
		this.itemColor = itemColor;
	}

	public void setTopOrder(int topOrder) {
		this.topOrder = topOrder;
	}

	public double getPrice() {
		return price;
	}

	public void setInfoBrief(String infoBrief) {
		this.infoBrief = infoBrief;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public int getStar() {
		return star;
	}

	public void setInfoAuthor(String infoAuthor) {
		this.infoAuthor = infoAuthor;
	}

	public int getLevel() {
		return level;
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

	public long getUpdateTime() {
		return updateTime;
	}

	/**
	 * Returns the value parsed from "Distance", or one set later through setDistance.
	 */
	public double getDistance() {
		return distance;
	}

	public String getLevelDesc() {
		return levelDesc;
	}

	public String getItemColor() {
		return itemColor;
	}

	public String getInfoBrief() {
		return infoBrief;
	}

	public String getInfoAuthor() {
		return infoAuthor;
	}

	public int getRecommendOrder() {
		return recommendOrder;
	}

	/**
	 * Returns 0 when "TopOrder" was absent or not an integer.
	 */
	public int getTopOrder() {
		return topOrder;
	}

	/**
	 * Returns the "Discount" value as an int, or 0 when the key could not be read.
	 */
	public int getDiscount() {
		return discount;
	}

}
