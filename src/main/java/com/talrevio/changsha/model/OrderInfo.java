/*
 * Represents an order record parsed from server JSON, holding shop details, a contact number,
 * movie, hall, seats and times in one flat bean. As with the other model classes, a response's
 * "Data" array becomes a list through parseList. Every JSON-built instance is filled by
 * parseFields, which reads twelve keys independently of each other. cinemaName is the one field
 * parseFields does not read, so it is set only through the full constructor or its setter.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderInfo {
	private int orderId;
	/**
	 * Kept as the raw integer from "OrderType"; nothing here maps it to named kinds.
	 */
	private int orderType;
	private long orderTime;
	private String shopName;
	private String shopAddress;
	private String shopTel;
	private String tel;
	private String movieName;
	private String hallName;
	/**
	 * Seat information stays the server's string as sent; it is not split into individual seats.
	 */
	private String hallSeats;
	private long broadcastTime;
	private String remark;
	private String cinemaName;

	public OrderInfo() {
	}

	/**
	 * Parameter order differs from field order: cinemaName comes right after tel, and
	 * broadcastTime comes before orderTime. Both times are longs, so swapping them still compiles.
	 */
	public OrderInfo(int orderId, int orderType, String shopName,
			String shopAddress, String shopTel, String tel, String cinemaName,
			String movieName, String hallName, String hallSeats,
			long broadcastTime, long orderTime, String remark) {
		this.orderId = orderId;
		this.orderType = orderType;
		this.shopName = shopName;
		this.shopAddress = shopAddress;
		this.shopTel = shopTel;
		this.tel = tel;
		this.cinemaName = cinemaName;
		this.movieName = movieName;
		this.hallName = hallName;
		this.hallSeats = hallSeats;
		this.broadcastTime = broadcastTime;
		this.orderTime = orderTime;
		this.remark = remark;
	}

	/**
	 * Reads the order keys directly from the response's top-level object, unlike
	 * parseListFromResponse, which looks under "Data".
	 */
	public OrderInfo(JsonResponse response) throws AppException {
		this.parseFields(response.getJsonObject());
	}

	/**
	 * Does not throw on bad data, because parseFields catches and logs every JSON error.
	 */
	public OrderInfo(org.json.JSONObject jsonobject) {
		this.parseFields(jsonobject);
	}

	/**
	 * A missing "Data" array, or a non-object element inside it, surfaces as AppException wrapping
	 * the JSONException.
	 */
	public static List parseListFromResponse(JsonResponse response)
			throws AppException {
		org.json.JSONObject obj = response.getJsonObject();
		try {
			org.json.JSONArray array = obj.getJSONArray("Data");
			List list = parseList(array);
			return list;
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}

	/**
	 * An empty array returns an empty list; each element becomes one OrderInfo, in array order.
	 */
	public static List parseList(org.json.JSONArray array) throws AppException {
		try {
			List list = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject object = array.getJSONObject(i);
				list.add(new OrderInfo(object));
			}
			return list;
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}

	/**
	 * Each key has its own try block, so one bad key costs only that field. For example, an object
	 * lacking "HallSeats" still yields orderId, the times and remark, while hallSeats is left null
	 * and one error is logged containing the full object text.
	 */
	private void parseFields(org.json.JSONObject jsonobject) {
		// OrderID
		try {
			this.orderId = jsonobject.getInt("OrderID");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// OrderType
		try {
			this.orderType = jsonobject.getInt("OrderType");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// ShopName
		try {
			this.shopName = jsonobject.getString("ShopName");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// ShopAddress
		try {
			this.shopAddress = jsonobject.getString("ShopAddress");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// ShopTel
		try {
			this.shopTel = jsonobject.getString("ShopTel");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// Tel
		try {
			// "Tel" is stored apart from "ShopTel"; the two keys fill different fields.
			this.tel = jsonobject.getString("Tel");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// MovieName
		try {
			this.movieName = jsonobject.getString("MovieName");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// HallName
		try {
			this.hallName = jsonobject.getString("HallName");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// HallSeats
		try {
			this.hallSeats = jsonobject.getString("HallSeats");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// BroadcastTime
		try {
			// A non-numeric value here is logged and skipped, leaving the time at 0 on a fresh
			// object.
			this.broadcastTime = jsonobject.getLong("BroadcastTime");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// OrderTime
		try {
			this.orderTime = jsonobject.getLong("OrderTime");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
		// Remark
		try {
			this.remark = jsonobject.getString("Remark");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jsonobject.toString());
		}
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public String getShopTel() {
		return shopTel;
	}

	public void setShopTel(String shopTel) {
		this.shopTel = shopTel;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getHallName() {
		return hallName;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

	public String getHallSeats() {
		return hallSeats;
	}

	public void setHallSeats(String hallSeats) {
		this.hallSeats = hallSeats;
	}

	public long getBroadcastTime() {
		return broadcastTime;
	}

	public void setBroadcastTime(long broadcastTime) {
		this.broadcastTime = broadcastTime;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Null for instances built from JSON, since parseFields has no key for it.
	 */
	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}
}
