/*
 * Represents one information subscription for a city, with its type, status code, status label and
 * intro, and builds it from server JSON. parseOrders pulls the Data array from a JsonResponse.
 * parseOrderArray turns each element into an object through the JSONObject constructor, which
 * calls populate to read the seven keys one by one. A failed key is logged and leaves its default,
 * while a failure reading the array itself becomes AppException.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class OrderListInfo {
	/**
	 * 城市id
	 */
	private int cityId;
	/**
	 * 信息订阅id
	 */
	private int orderId;
	/**
	 * 订阅名称
	 */
	private String orderName;
	/**
	 * 信息订阅类型
	 */
	private int orderType;
	/**
	 * 信息订阅状态
	 */
	private int orderStatus;
	/**
	 * 状态名
	 */
	private String orderStatusName;
	/**
	 * 简介
	 */
	private String orderIntro;

	/**
	 * 默认构造方法,无参数
	 * 
	 * @param :none
	 */
	public OrderListInfo() {
	}

	/**
	 * 构造方法,支持全部字段
	 * 
	 * @param cityId
	 *            城市id
	 * @param orderId
	 *            订阅id
	 * @param orderType
	 *            订阅类型
	 * @param orderName
	 *            订阅名称
	 * @param orderStatus
	 *            订阅状态
	 * @param orderStatusName
	 *            订阅状态名
	 * @param intro
	 *            摘要
	 */
	public OrderListInfo(int cityId, int orderId, String orderName, int orderType,
			int orderStatus,String orderStatusName, String intro) {
		// The intro argument is stored in orderIntro. In this signature orderName comes before
		// orderType, so positional calls must follow that order.
		this.cityId = cityId;
		this.orderId = orderId;
		this.orderName = orderName;
		this.orderType = orderType;
		this.orderStatus = orderStatus;
		this.orderStatusName=orderStatusName;
		this.orderIntro = intro;
	}

	public OrderListInfo(org.json.JSONObject json) {
		populate(json);
	}

    /**
     * Any AppException here comes from unwrapping the response; populate catches its own read
     * errors.
     */
    public OrderListInfo(JsonResponse response) throws AppException{
    	populate(response.getJsonObject());
	}
    
	public static List parseOrders(JsonResponse response) throws AppException{
		org.json.JSONObject json = response.getJsonObject();
		
		try {
			// getJSONArray fails when Data is absent or not an array, and that JSONException is
			// rethrown as AppException.
			return OrderListInfo.parseOrderArray(json.getJSONArray("Data"));
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * Because populate never throws, only reading the array can raise org.json.JSONException here. The result is
	 * a raw list of OrderListInfo, empty for an empty array.
	 */
	public static List parseOrderArray(org.json.JSONArray jsons) throws AppException {
	    try {
	    	List array = new ArrayList();
	    	for(int i=0;i<jsons.length();i++)
	    	{
	    		// Each element must be a JSON object, or getJSONObject throws and the whole list
	    		// is abandoned.
	    		array.add(new OrderListInfo(jsons.getJSONObject(i)));
	    	}
	    	return array;
	    } catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}

	/**
	 * Each key is read in a separate try. For example, an OrderStatus holding non-numeric text
	 * leaves orderStatus at 0, yet OrderStatusName and OrderIntro are still read.
	 */
	private void populate(org.json.JSONObject json) {
		try {
			this.cityId = json.getInt("CityID");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			// Logs the failure message with the full object text, so the malformed subscription
			// can be identified.
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.orderId = json.getInt("OrderID");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.orderName = json.getString("OrderName");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.orderType = json.getInt("OrderType");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			// orderStatus is the numeric code and orderStatusName its display text. They are read
			// independently, so one can fail while the other succeeds.
			this.orderStatus = json.getInt("OrderStatus");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.orderStatusName = json.getString("OrderStatusName");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.orderIntro = json.getString("OrderIntro");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setOrderIntro(String orderIntro) {
		this.orderIntro = orderIntro;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public String getOrderStatusName() {
		return orderStatusName;
	}

	public String getOrderIntro() {
		return orderIntro;
	}
}
