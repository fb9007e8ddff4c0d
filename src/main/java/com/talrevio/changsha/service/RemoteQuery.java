/*
 * Thin pass-through to ApiClient for movie plans, hall seats and ticket orders, with nothing
 * cached. Each method either returns the response data or throws an AppException with the server's
 * error code and message. Two of them add the current user id from UserAccountService to the
 * request.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.utility.AppException;

public class RemoteQuery {
	private ApiClient localStore;
	private Context context;
	private static RemoteQuery instance = null;
	private RemoteQuery(Context context){
		this.localStore = new ApiClient();		
		this.context = context.getApplicationContext();
	}
	
	/**
	 * Keeps the application context of the first call only.
	 */
	public static RemoteQuery getInstance(Context context){
		if (instance == null){
			instance = new RemoteQuery(context);
		}
		return instance;
	}
	
	/**
	 * The id is sent as a string together with the current user id; the data is cast to a
	 * JSONArray, so any other data type fails with ClassCastException.
	 */
	public org.json.JSONArray queryById(int infoId) throws AppException{
		UserAccountService userService = UserAccountService.getInstance(context);
		String userId = userService.getUserId();
		ApiResponse response = localStore.getMoviePlan(String.valueOf(infoId), userId);
		if (response.isSuccess()){
			return (org.json.JSONArray)response.getData();
		}else{
			throw new AppException(response.getErrorCode(), response.getErrorMsg());
		}
		
	}
	
	/**
	 * The key is forwarded unchanged to the seats request.
	 */
	public org.json.JSONArray queryByKey(String key) throws AppException{
		ApiResponse response = localStore.getMovieHallSeats(key);
		if (response.isSuccess()){
			return (org.json.JSONArray)response.getData();
		}else{
			throw new AppException(response.getErrorCode(), response.getErrorMsg());
		}
		
	}
	
	/**
	 * Returns true on success and throws otherwise, so it never returns false. Every argument is
	 * forwarded as given, with the current user id added.
	 */
	public boolean submitReport(String mobileNo, 
			String planId, 
			String planDate, 
			String hallId,
			String hallSeat,
			String ticketCount,
			String ticketPrice,
			String ticketPayment,
			String tradeNo) throws AppException{
		UserAccountService userService = UserAccountService.getInstance(context);
		String userId = userService.getUserId();		
		ApiResponse response = localStore.postMovieTicketOrder(mobileNo, userId, planId, planDate, hallId, hallSeat, ticketCount, ticketPrice, ticketPayment, tradeNo);
		if (response.isSuccess()){
			return true;
		}else{
			throw new AppException(response.getErrorCode(), response.getErrorMsg());
		}
	}
}
