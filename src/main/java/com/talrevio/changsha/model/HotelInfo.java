package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hotel record filled either positionally or from keyed fields such as "InfoID" and "Room". A
 * field whose key fails to read keeps its Java default of 0, 0.0 or null.
 */
public class HotelInfo {
	private int infoId;
	private String infoName;
	private String thumbUrls;
	private String sectionName;
	private int star;
	private int level;
	private String address;
	private double gpsJd;
	private double gpsWd;
	private int discountInfoId;
	private String ecoDesc;
	private String intro;
	private String commentUserNickName;
	private String commentContent;
	private long commentUpdateTime;
	private long updateTime;
	private double rating;
	private String levelDesc;
	private String tel;

	private List rooms;

	public HotelInfo() {
		super();
	}

	/**
	 * Parameter order differs from field order. rooms sits between intro and the comment fields,
	 * and tel comes before levelDesc. Both are Strings, so swapping them still compiles.
	 */
	public HotelInfo(int infoId, String infoName, String thumbUrls,
			String sectionName, int star, int level,
			String address, double gpsJd, double gpsWd, int discountInfoId,
			String ecoDesc, String intro, List rooms,
			String commentUserNickName, String commentContent,
			long commentUpdateTime, long updateTime, double rating,String tel,String levelDesc) {
		super();
		this.infoId = infoId;
		this.infoName = infoName;
		this.thumbUrls = thumbUrls;
		this.sectionName = sectionName;
		this.star = star;
		this.level = level;
		this.address = address;
		this.gpsJd = gpsJd;
		this.gpsWd = gpsWd;
		this.discountInfoId = discountInfoId;
		this.ecoDesc = ecoDesc;
		this.intro = intro;
		this.rooms = rooms;
		this.commentUserNickName = commentUserNickName;
		this.commentContent = commentContent;
		this.commentUpdateTime = commentUpdateTime;
		this.updateTime = updateTime;
		this.rating = rating;
		this.tel = tel;
		this.levelDesc = levelDesc;
	}

	/**
	 * Reads the response's own object as one hotel, not its "Data" entry. parseResponse is the
	 * path for a list.
	 */
	public HotelInfo(JsonResponse response) throws AppException {
		JSONObject jsonObject = response.getJsonObject();
		readFields(jsonObject);
	}

	public HotelInfo(JSONObject jsonObject) throws AppException {
		readFields(jsonObject);
	}

	/**
	 * A failure to read "Data" is wrapped in AppException, unlike per-field failures, which are
	 * only logged.
	 */
	public static List parseResponse(JsonResponse response)
			throws AppException {
		JSONObject jsonObj = response.getJsonObject();
		try {
			JSONArray array = jsonObj.getJSONArray("Data");
			return parseArray(array);
		} catch (JSONException e) {
			throw new AppException(e);
		}
	}

	/**
	 * All or nothing: if any element fails, AppException is thrown and no partial list is
	 * returned. An empty array yields an empty list.
	 */
	public static List parseArray(JSONArray array)
			throws AppException {
		try {
			List list = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				list.add(new HotelInfo(array.getJSONObject(i)));
			}
			return list;
		} catch (JSONException e) {
			throw new AppException(e);
		}
	}

	/**
	 * Each key is read in its own try, so one missing or malformed key only logs and skips that
	 * field while the rest still load. The log line holds the whole record, so a record missing
	 * several keys is logged once per key.
	 */
	private void readFields(JSONObject jsonObject) throws AppException {
		try {
			this.infoId = jsonObject.getInt("InfoID");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			this.infoName = jsonObject.getString("InfoName");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			this.sectionName = jsonObject.getString("SectionName");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			this.star = jsonObject.getInt("Star");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			this.level = jsonObject.getInt("Level");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			this.levelDesc = jsonObject.getString("LevelDesc");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			this.address = jsonObject.getString("Address");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			this.gpsJd = jsonObject.getDouble("GpsJD");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			this.gpsWd = jsonObject.getDouble("GpsWD");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			this.updateTime = jsonObject.getLong("UpdateTime");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			JSONArray array = jsonObject
					.getJSONArray("ThumbUrl");
			// Joins entries with commas. "a.jpg" and "b.jpg" build ",a.jpg,b.jpg", and
			// substring(1) drops the leading comma to give "a.jpg,b.jpg".
			String urls = "";
			for (int i = 0; i < array.length(); i++) {
				urls = urls + "," + array.getString(i);
			}
			// With no entries, urls stays empty and thumbUrls keeps its previous value. The
			// assignment comes after the loop, so a failure part way through also leaves thumbUrls
			// untouched rather than half built.
			if(urls.length()>0){
				this.thumbUrls = urls.substring(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			// Only JSONException is caught here. An AppException from RoomItem.parseArray, raised when a room
			// element fails, escapes readFields and aborts the whole HotelInfo.
			this.rooms = RoomItem.parseArray(jsonObject.getJSONArray("Room"));
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			this.commentContent = jsonObject.getString("CommentContent");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			this.commentUpdateTime = jsonObject.getLong("CommentUpdateTime");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			this.commentUserNickName = jsonObject
					.getString("CommentUserNickName");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			this.intro = jsonObject.getString("Intro");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			this.tel = jsonObject.getString("Tel");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			this.discountInfoId = jsonObject.getInt("DiscountInfoID");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
		try {
			this.ecoDesc = jsonObject.getString("EcoDesc");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage()+":"+jsonObject.toString());
		}
	}

	/**
	 * @return the infoId
	 */
	public int getInfoId() {
		return infoId;
	}

	/**
	 * @param gpsJd
	 *            the gpsJd to set
	 */
	public void setGpsJd(double gpsJd) {
		this.gpsJd = gpsJd;
	}

	/**
	 * @param infoId
	 *            the infoId to set
	 */

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	/**
	 * @param commentUpdateTime
	 *            the commentUpdateTime to set
	 */
	public void setCommentUpdateTime(long commentUpdateTime) {
		this.commentUpdateTime = commentUpdateTime;
	}

	/**
	 * @param infoName
	 *            the infoName to set
	 */
	public void setInfoName(String infoName) {
		this.infoName = infoName;
	}

	/**
	 * @param rooms
	 *            the rooms to set
	 */

	public void setRooms(List rooms) {
		this.rooms = rooms;
	}

	/**
	 * @return the infoName
	 */
	public String getInfoName() {
		return infoName;
	}

	/**
	 * @param gpsWd
	 *            the gpsWd to set
	 */
	public void setGpsWd(double gpsWd) {
		this.gpsWd = gpsWd;
	}

	/**
	 * @param star
	 *            the star to set
	 */
	public void setStar(int star) {
		this.star = star;
	}

	/**
	 * @param updateTime
	 *            the updateTime to set
	 */
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @param thumbUrls
	 *            the thumbUrls to set
	 */
	public void setThumbUrls(String thumbUrls) {
		this.thumbUrls = thumbUrls;
	}

	/**
	 * @return the thumbUrls
	 */
	public String getThumbUrls() {
		return thumbUrls;
	}

	/**
	 * @param rating
	 *            the rating to set
	 */
	public void setRating(double rating) {
		this.rating = rating;
	}

	/**
	 * @param level
	 *            the level to set
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * @param levelDesc
	 *            the levelDesc to set
	 */
	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}

	/**
	 * @return the star
	 */
	public int getStar() {
		return star;
	}

	/**
	 * @param discountInfoId
	 *            the discountInfoId to set
	 */
	public void setDiscountInfoId(int discountInfoId) {
		this.discountInfoId = discountInfoId;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * @param ecoDesc
	 *            the ecoDesc to set
	 */
	public void setEcoDesc(String ecoDesc) {
		this.ecoDesc = ecoDesc;
	}

	/**
	 * @return the levelDesc
	 */
	public String getLevelDesc() {
		return levelDesc;
	}

	/**
	 * @param intro
	 *            the intro to set
	 */
	public void setIntro(String intro) {
		this.intro = intro;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param commentUserNickName
	 *            the commentUserNickName to set
	 */
	public void setCommentUserNickName(String commentUserNickName) {
		this.commentUserNickName = commentUserNickName;
	}

	/**
	 * @return the gpsJd
	 */
	public double getGpsJd() {
		return gpsJd;
	}

	/**
	 * @param commentContent
	 *            the commentContent to set
	 */
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	/**
	 * @return the gpsWd
	 */
	public double getGpsWd() {
		return gpsWd;
	}

	/**
	 * @param sectionName
	 *            the sectionName to set
	 */
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	/**
	 * @return the discountInfoId
	 */
	public int getDiscountInfoId() {
		return discountInfoId;
	}

	/**
	 * @param tel
	 *            the tel to set
	 */
	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * @return the ecoDesc
	 */
	public String getEcoDesc() {
		return ecoDesc;
	}

	/**
	 * @return the intro
	 */
	public String getIntro() {
		return intro;
	}

	/**
	 * @return the commentUserNickName
	 */
	public String getCommentUserNickName() {
		return commentUserNickName;
	}

	/**
	 * @return the commentContent
	 */
	public String getCommentContent() {
		return commentContent;
	}

	/**
	 * @return the commentUpdateTime
	 */
	public long getCommentUpdateTime() {
		return commentUpdateTime;
	}

	/**
	 * @return the updateTime
	 */
	public long getUpdateTime() {
		return updateTime;
	}

	/**
	 * @return the rating
	 */
	public double getRating() {
		return rating;
	}

	/**
	 * @return the sectionName
	 */
	public String getSectionName() {
		return sectionName;
	}

	/**
	 * @return the rooms
	 */
	public List getRooms() {
		return rooms;
	}

	/**
	 * @return the tel
	 */
	public String getTel() {
		return tel;
	}

}
