/*
 * Holds one food order and builds it from org.json data. The JsonResponse constructor and
 * parseList(JsonResponse) take the object from the response, parseList(JSONArray) makes one
 * instance per element, and both routes end in parseFields, which reads thirteen keys, each in its
 * own try. A missing or mistyped key raises org.json.JSONException, which is printed and logged
 * with the whole object. That field keeps its default while the rest still load. Other runtime
 * exceptions are not caught anywhere in this class.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 * 
 * @title FoodOrderInfo.java
 * 
 */
@SuppressWarnings({ "rawtypes" })
public class FoodOrderInfo {
	private int orderId;// 订单ID
	private int orderType;// 订单类型
	private String shopName;// 商家名
	private String shopAddress;// 商家地址
	private String shopTel;// 商家电话
	private String tel;// 电话
	private String userName;// 用户姓名
	// Kept as the long the server sends; this class fixes no unit for it.
	private long dinnerTime;// 就餐时间
	private int num;// 人数
	// Stored as the integer the server sends under "Sex"; this class gives its values no meaning.
	private int sex;
	private int orderTableType;// 包房选项
	private long orderTime;// 订单提交时间
	private String remark;

	// Leaves every int and long at 0 and every String null, for callers that fill the order
	// through setters.
	public FoodOrderInfo() {
	}

	// Assigns all thirteen fields as given, with no checks.
	public FoodOrderInfo(int orderId, int orderType, String shopName, String shopAddress, String shopTel, String tel, String userName, long dinnerTime, int num, int sex, int orderTableType, long orderTime, String remark) {
		this.orderId = orderId;
		this.orderType = orderType;
		this.shopName = shopName;
		this.shopAddress = shopAddress;
		this.shopTel = shopTel;
		this.tel = tel;
		this.userName = userName;
		this.dinnerTime = dinnerTime;
		this.num = num;
		this.sex = sex;
		this.orderTableType = orderTableType;
		this.orderTime = orderTime;
		this.remark = remark;
	}

	// An AppException from getJsonObject leaves before parsing starts; parseFields handles any
	// JSONException on a single field.
	public FoodOrderInfo(JsonResponse response) throws AppException {
		org.json.JSONObject jo = response.getJsonObject();
		parseFields(jo);
	}

	// Declares no checked exception because parseFields handles each JSONException itself. A null
	// jo makes the first getInt throw a NullPointerException that nothing here catches.
	public FoodOrderInfo(org.json.JSONObject jo) {
		parseFields(jo);
	}

	// getJsonObject() runs outside the try. Only an org.json.JSONException while reading "Data" becomes
	// AppException here.
	public static List parseList(JsonResponse response) throws AppException {
		org.json.JSONObject jo = response.getJsonObject();
		org.json.JSONArray ja;
		try {
			ja = jo.getJSONArray("Data");
			return parseList(ja);
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}

	// Builds one FoodOrderInfo per element, in array order. An org.json.JSONException outside parseFields aborts the
	// list as AppException, with no partial result. Runtime exceptions pass through unwrapped.
	public static List parseList(org.json.JSONArray ja) throws AppException {
		try {
			// A new list is made on each call, so an empty array gives an empty list that no other
			// call shares.
			List orderInfo = new ArrayList();

			for (int i = 0; i < ja.length(); i++) {
				orderInfo.add(new FoodOrderInfo(ja.getJSONObject(i)));
			}
			return orderInfo;
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}

	// Each block stands on its own, so a bad OrderID still lets ShopName and the rest load. On a
	// fresh instance, a failed field stays 0 for numbers and null for strings.
	private void parseFields(org.json.JSONObject jo) {
		try {
			orderId = jo.getInt("OrderID");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			orderType = jo.getInt("OrderType");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			shopName = jo.getString("ShopName");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			shopAddress = jo.getString("ShopAddress");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			shopTel = jo.getString("ShopTel");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			tel = jo.getString("Tel");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			userName = jo.getString("UserName");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			dinnerTime = jo.getLong("DinnerTime");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			// Num and Sex are both read with getInt, so a value that getInt cannot turn into an
			// int is logged and the field stays 0.
			num = jo.getInt("Num");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			sex = jo.getInt("Sex");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			orderTableType = jo.getInt("OrderTableType");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			orderTime = jo.getLong("OrderTime");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			remark = jo.getString("Remark");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}

	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setDinnerTime(long dinnerTime) {
		this.dinnerTime = dinnerTime;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopTel(String shopTel) {
		this.shopTel = shopTel;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getShopTel() {
		return shopTel;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setOrderTableType(int orderTableType) {
		this.orderTableType = orderTableType;
	}

	public String getTel() {
		return tel;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUserName() {
		return userName;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public int getNum() {
		return num;
	}

	public int getSex() {
		return sex;
	}

	public int getOrderTableType() {
		return orderTableType;
	}

	public long getDinnerTime() {
		return dinnerTime;
	}

	public String getRemark() {
		return remark;
	}

}
