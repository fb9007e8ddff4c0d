/*
 * Holds one shop's detail record and builds it from JSON. The JsonResponse and JSONObject
 * constructors both go through parseFields. parseFields reads each key in its own try block, so a
 * missing or mistyped key is logged and leaves only that field at its Java default while the
 * others still load. parseList takes the "Data" array from a response and passes it to parseArray,
 * which builds one ShopDetail per element. The all-field constructor, the no-arg constructor and
 * the setters let callers build or change an instance without JSON. The class keeps no static
 * fields, so instances share no state.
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

public class ShopDetail {

	private int infoId;
	private String infoTitle;
	private String className;
	/**
	 * Comma-joined text of the "ThumbUrl" array. For example, ["a.jpg","b.jpg"] is stored as
	 * "a.jpg,b.jpg". The field stays null when the array is empty or cannot be read.
	 */
	private String thumbUrls;
	private double price;
	private int star;
	private int level;
	private String address;
	private double gpsJd;
	private double gpsWd;
	private String tel;
	private int discountInfoId;
	private String ecoDesc;
	private String intro;
	private String recommendContent;
	private String commentUserNickName;
	private String commentContent;
	private int commentNum;
	private int commentLevel;
	private int commentAvgCost;
	private long commentUpdateTime;
	private long updateTime;
	private double commentScore;
	private String levelDesc;
	private String infoAuthor;
	private boolean openOrder;
	private String openOrderDiscountInfo;

	/**
	 * Leaves every field at its default (0, 0.0, false or null) until setters fill it.
	 */
	public ShopDetail() {

	}

	/**
	 * Copies each argument into its field as given, with no checks or conversion.
	 */
	public ShopDetail(int infoId, String infoTitle, String className,
			String thumbUrls, double price, int star, int level,
			String address, double gpsJd, double gpsWd, String tel,
			int discountInfoId, String ecoDesc, String intro,
			String recommendContent, String commentUserNickName,
			String commentContent, int commentNum, int commentLevel,
			int commentAvgCost, long commentUpdateTime, long updateTime,
			double commentScore, String levelDesc, String infoAuthor,
			boolean openOrder, String openOrderDiscountInfo) {
		super();
		this.infoId = infoId;
		this.infoTitle = infoTitle;
		this.className = className;
		this.thumbUrls = thumbUrls;
		this.price = price;
		this.star = star;
		this.level = level;
		this.address = address;
		this.gpsJd = gpsJd;
		this.gpsWd = gpsWd;
		this.tel = tel;
		this.discountInfoId = discountInfoId;
		this.ecoDesc = ecoDesc;
		this.intro = intro;
		this.recommendContent = recommendContent;
		this.commentUserNickName = commentUserNickName;
		this.commentContent = commentContent;
		this.commentNum = commentNum;
		this.commentLevel = commentLevel;
		this.commentAvgCost = commentAvgCost;
		this.commentUpdateTime = commentUpdateTime;
		this.updateTime = updateTime;
		this.commentScore = commentScore;
		this.levelDesc = levelDesc;
		this.infoAuthor = infoAuthor;
		this.openOrder = openOrder;
		this.openOrderDiscountInfo = openOrderDiscountInfo;
	}

	/**
	 * An AppException thrown while getting the JSON from the response propagates to the caller. A
	 * bad or missing key inside the object does not throw, because parseFields catches it.
	 */
	public ShopDetail(JsonResponse response) throws AppException {
		JSONObject json = response.d();
		parseFields(json);
	}

	/**
	 * Only JSONException is handled in parseFields, so a null json fails with a
	 * NullPointerException on the first lookup instead of being logged.
	 */
	public ShopDetail(JSONObject json) {
		parseFields(json);
	}

	/**
	 * Returns a raw List whose elements are ShopDetail instances, so callers must cast each
	 * element.
	 */
	public static List parseList(JsonResponse response) throws AppException {
		JSONObject json = response.d();

		try {
			// Throws JSONException when "Data" is absent or not an array; the catch below turns
			// that into an AppException.
			JSONArray array = json.getJSONArray("Data");
			return parseArray(array);
		} catch (JSONException e) {
			throw new AppException(e);
		}
	}
	/**
	 * Turns each element of the array into a ShopDetail, in array order. An empty array yields an
	 * empty list.
	 */
	public static List parseArray(JSONArray array) throws AppException {

		try {
			List list = new ArrayList();

			int count = array.length();

			for (int i = 0; i < count; ++i) {
				// getJSONObject throws when an element is not an object. That aborts the whole
				// call, and items already built are dropped with the list.
				list.add(new ShopDetail(array.getJSONObject(i)));
			}

			return list;

		} catch (JSONException e) {
			throw new AppException(e);
		}
	}

	/**
	 * Fills fields from the JSON keys. Each key is read independently, so the order of the blocks
	 * does not matter. A failed read keeps the field's current value, which is its default because
	 * this is only called from constructors.
	 */
	private void parseFields(JSONObject json) {

		try {
			infoId = json.getInt("InfoID");
		} catch (JSONException e) {
			// Each failure is both printed as a stack trace and logged with the full JSON text, so
			// one object missing several keys produces one log entry per key.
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
			className = json.getString("ClassName");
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
		try {
			updateTime = json.getLong("UpdateTime");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		// Joins the URL strings into one comma-separated field. If a later element cannot be read
		// as a string, the exception skips the assignment and thumbUrls stays unset, even for
		// entries read before it.
		try {
			JSONArray thumbUrlArray = json.getJSONArray("ThumbUrl");
			String thumbUrlStr = "";
			for(int i=0; i<thumbUrlArray.length(); i++){
				// Prefixes every entry with a comma. For example, ["a","b"] builds ",a,b".
				thumbUrlStr += ","+thumbUrlArray.getString(i);
			}
			// An empty array leaves thumbUrlStr as "", so the length check skips the assignment
			// and thumbUrls keeps its default.
			if(thumbUrlStr.length()>0){
				// Drops the leading comma: ",a,b" becomes "a,b".
				thumbUrls = thumbUrlStr.substring(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			tel = json.getString("Tel");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			commentContent = json.getString("CommentContent");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			commentNum = json.getInt("CommentNum");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			commentLevel = json.getInt("CommentLevel");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			commentAvgCost = json.getInt("CommentAvgCost");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			commentUpdateTime = json.getLong("CommentUpdateTime");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			commentUserNickName = json.getString("CommentUserNickName");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			intro = json.getString("Intro");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			recommendContent = json.getString("RecommendContent");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			discountInfoId = json.getInt("DiscountInfoID");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			ecoDesc = json.getString("EcoDesc");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			infoAuthor = json.getString("InfoAuthor");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			// A missing or non-boolean "OpenOrder" leaves openOrder false.
			openOrder = json.getBoolean("OpenOrder");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
		try {
			openOrderDiscountInfo = json.getString("OpenOrderDiscountInfo");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+json.toString());
		}
	}

	public String getOpenOrderDiscountInfo() {
		return openOrderDiscountInfo;
	}

	public int getInfoId() {
		return infoId;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public void setOpenOrder(boolean openOrder) {
		this.openOrder = openOrder;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	public void setCommentUpdateTime(long commentUpdateTime) {
		this.commentUpdateTime = commentUpdateTime;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setGpsJd(double gpsJd) {
		this.gpsJd = gpsJd;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getClassName() {
		return className;
	}

	public void setThumbUrls(String thumbUrls) {
		this.thumbUrls = thumbUrls;
	}

	public void setGpsWd(double gpsWd) {
		this.gpsWd = gpsWd;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Returns the comma-joined URLs, or null. Callers must split the text themselves to get
	 * individual URLs.
	 */
	public String getThumbUrls() {
		return thumbUrls;
	}

	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}

	public void setCommentScore(double commentScore) {
		this.commentScore = commentScore;
	}

	public void setDiscountInfoId(int discountInfoId) {
		this.discountInfoId = discountInfoId;
	}

	public double getPrice() {
		return price;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getStar() {
		return star;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setCommentLevel(int commentLevel) {
		this.commentLevel = commentLevel;
	}

	public int getLevel() {
		return level;
	}

	public void setEcoDesc(String ecoDesc) {
		this.ecoDesc = ecoDesc;
	}

	public void setCommentAvgCost(int commentAvgCost) {
		this.commentAvgCost = commentAvgCost;
	}

	public String getLevelDesc() {
		return levelDesc;
	}

	public void setRecommendContent(String recommendContent) {
		this.recommendContent = recommendContent;
	}

	public String getAddress() {
		return address;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public double getGpsJd() {
		return gpsJd;
	}

	public void setCommentUserNickName(String commentUserNickName) {
		this.commentUserNickName = commentUserNickName;
	}

	public double getGpsWd() {
		return gpsWd;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public String getTel() {
		return tel;
	}

	public void setInfoAuthor(String infoAuthor) {
		this.infoAuthor = infoAuthor;
	}

	/**
	 * Returns 0 when "DiscountInfoID" was absent or not an integer, the same as a real 0 from the
	 * server.
	 */
	public int getDiscountInfoId() {
		return discountInfoId;
	}

	public void setOpenOrderDiscountInfo(String openOrderDiscountInfo) {
		this.openOrderDiscountInfo = openOrderDiscountInfo;
	}

	public String getEcoDesc() {
		return ecoDesc;
	}

	public String getRecommendContent() {
		return recommendContent;
	}

	public String getIntro() {
		return intro;
	}

	public String getCommentUserNickName() {
		return commentUserNickName;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public int getCommentLevel() {
		return commentLevel;
	}

	public int getCommentAvgCost() {
		return commentAvgCost;
	}

	public long getCommentUpdateTime() {
		return commentUpdateTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public double getCommentScore() {
		return commentScore;
	}

	public String getInfoAuthor() {
		return infoAuthor;
	}

	/**
	 * Returns false both when the server sent false and when the key could not be read.
	 */
	public boolean isOpenOrder() {
		return openOrder;
	}
	
}
