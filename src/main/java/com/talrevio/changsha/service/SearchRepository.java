package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.utility.AppException;

/**
 * Thin wrapper over the shop submission API; nothing is cached here.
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
	 * Numeric arguments are sent as their String.valueOf text, so a price of 200.0 becomes
	 * "200.0". A failure raises AppException with the server's code and message. Otherwise the raw
	 * data is returned cast to String.
	 */
	public String postShopInfo(int cityId, int infoId, int moduleId, int classId,
            	String userId, String infoTitle, String address, double gpsJd, double gpsWd, int coorType,
            	String tel, String intro, double price, int star, String images, String recommendContent) throws AppException {
		ApiResponse res = apiClient
				.postShopInfo(String.valueOf(cityId)
						, String.valueOf(infoId)
						, String.valueOf(moduleId)
						, String.valueOf(classId)
						, userId
						, infoTitle
						, address
						, String.valueOf(gpsJd)
						, String.valueOf(gpsWd)
						, String.valueOf(coorType)
						, tel
						, intro
						, String.valueOf(price)
						, String.valueOf(star)
						, images
						, recommendContent
						);
		if (!res.isSuccess())
			throw new AppException(res.getErrorCode(), res.getErrorMsg());
		return (String)res.getData();
	}
}
