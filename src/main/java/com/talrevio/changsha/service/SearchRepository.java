package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.utility.AppException;

/**
 * Thin wrapper over the shop search API; nothing is cached here.
 */
public class SearchRepository {
	private Context context;
    private ApiClient apiClient = new ApiClient(); 
    
    private static SearchRepository instance = null;

    public static SearchRepository getInstance(Context context)
    {
    	if(null == instance)
    		instance = new SearchRepository(context);
    	return instance;
    }

    private SearchRepository(Context context)
    {
    	this.context = context.getApplicationContext();
	}
    
	/**
	 * Numeric arguments are sent as their String.valueOf text, so a budget of 200.0 becomes
	 * "200.0". A failure raises AppException with the server's code and message. Otherwise the raw
	 * data is returned cast to String.
	 */
	public String postShopInfo(int advanceId, int ctypeId, int timesUse, int bookTime,
            	String keyword, String hotelName, String province, double gpsJd, double gpsWd, int filter,
            	String cityName, String cityStartID, double budget, int pageIndex, String checkInDate, String checkOutDate) throws AppException {
		ApiResponse res = apiClient
				.postShopInfo(String.valueOf(advanceId)
						, String.valueOf(ctypeId)
						, String.valueOf(timesUse)
						, String.valueOf(bookTime)
						, keyword
						, hotelName
						, province
						, String.valueOf(gpsJd)
						, String.valueOf(gpsWd)
						, String.valueOf(filter)
						, cityName
						, cityStartID
						, String.valueOf(budget)
						, String.valueOf(pageIndex)
						, checkInDate
						, checkOutDate
						);
		if (!res.isSuccess())
			throw new AppException(res.getErrorCode(), res.getErrorMsg());
		return (String)res.getData();
	}
}
