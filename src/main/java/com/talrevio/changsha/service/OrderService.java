/*
 * Wraps the order endpoints of ApiClient behind a singleton. Each method calls one endpoint and
 * turns an unsuccessful ApiResponse into AppException with the server's error code and message.
 * Otherwise it converts the response data into a model object, a status string, or a parsed list.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.FoodOrderInfo;
import com.talrevio.changsha.model.OrderInfo;
import com.talrevio.changsha.model.OrderListInfo;
import com.talrevio.changsha.utility.AppException;

import java.util.ArrayList;
import java.util.List;

public class OrderService {
	private static OrderService instance = null;
	private com.talrevio.changsha.api.ApiClient client = new com.talrevio.changsha.api.ApiClient();

	@SuppressWarnings("unused")
	private Context context;

	private OrderService(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Only the first caller's application context is kept, and contexts passed on later calls are ignored.
	 */
	public static OrderService getInstance(Context context) {
		if (instance == null) {
			instance = new OrderService(context);
		}

		return instance;
	}

	/**
	 * Expects the response data to be a JSON object, which is handed to FoodOrderInfo for parsing.
	 */
	@SuppressWarnings("rawtypes")
	public FoodOrderInfo getFoodOrderDetail(String userId, String orderId)
			throws AppException {
		ApiResponse response = this.client.getFoodOrderDetail(userId, orderId);
		if (!response.isSuccess()) {
			throw new AppException(response.getErrorCode(),
					response.getErrorMsg());
		}

		return new FoodOrderInfo((org.json.JSONObject) response.getData());
	}

	public String postOrderStatus(String userId, String orderId, String orderType,
			String orderSubmitStatus) throws AppException {
		ApiResponse response = this.client.postOrderStatus(userId, orderId,
				orderType, orderSubmitStatus);
		if (!response.isSuccess()) {
			throw new AppException(response.getErrorCode(),
					response.getErrorMsg());
		}

		// Returns the server's data value cast to String, with no parsing.
		return (String) response.getData();
	}

	/**
	 * total is an out-parameter: total[0] receives the server's total count and is written only
	 * after the list parses. AppExceptions pass through unchanged. Any other failure, such as a
	 * non-array data value or a total array of length 0, is rewrapped with only its message kept.
	 */
	public List getOrderList(String userId, String pageIndex, String pageSize,
			int[] total) throws AppException {
		List orderList = new ArrayList();

		try {
			ApiResponse response = this.client.getOrderList(userId, pageIndex,
					pageSize);
			if (!response.isSuccess()) {
				throw new AppException(response.getErrorCode(),
						response.getErrorMsg());
			}

			orderList = OrderListInfo.parseOrderArray((org.json.JSONArray) response.getData());

			total[0] = response.getTotal();
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}

		return orderList;
	}

	/**
	 * Builds the OrderInfo from the response's data object, so keys missing there are logged by
	 * OrderInfo and left unset rather than failing the call.
	 */
	public OrderInfo getMovieOrderDetail(String userId, String orderId)
			throws AppException {
		ApiResponse response = this.client.getMovieOrderDetail(userId, orderId);
		if (!response.isSuccess()) {
			throw new AppException(response.getErrorCode(),
					response.getErrorMsg());
		}

		return new OrderInfo((org.json.JSONObject) response.getData());
	}
}
