/*
 * Stores string settings as key/value rows in t_SysConfig and pulls server settings into the same
 * table. Within these repositories it holds both refresh timestamps and values such as the client
 * position. Reads return a default instead of throwing: getConfigValue gives an empty string and
 * getLongConfigValue gives 0 when the key is absent or the read fails. Writes first count existing
 * rows for the key, then update or insert.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.R;
import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.utility.AppConstants;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import com.talrevio.changsha.utility.NetworkStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SysConfigRepository {
	private Context context;
    private ApiClient apiClient = new ApiClient(); 
    
    private static SysConfigRepository instance = null;

    public static SysConfigRepository getInstance(Context context)
    {
    	if(null == instance)
    		instance = new SysConfigRepository(context);
    	return instance;
    }

    private SysConfigRepository(Context context)
    {
    	this.context = context.getApplicationContext();
	}
    
    public String getConfigValue(String configKey){
    	try {
			List result = AsyncQueryHandler.getInstance(context).querySync("Select ConfigValue from t_SysConfig Where Key=?", new String[]{configKey});
			if(result.size() > 0)
				return ((String[])result.get(0))[0];
		} catch (AppException e) {
			LogUtil.error("SysConfig getSysConfigValue error", e);
		}
		return "";
    }
    
    /**
     * Fetches the city's settings, using the city_id resource, only when the
     * DATA_UPDATE_TIME_CONFIG_KEY_SERVER_CONFIG stamp is older than FIVE_HOURS_MS, or older than
     * about 17.3 minutes on Wi-Fi. A server error is thrown as AppException carrying the server's
     * code.
     */
    public void refreshServerConfig() throws AppException
    {
    	long lastUpdate = SysConfigRepository.getInstance(context).getLongConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_SERVER_CONFIG");
		NetworkStatus ns = new NetworkStatus(context);
    	if(System.currentTimeMillis() - lastUpdate > AppConstants.FIVE_HOURS_MS || (ns.isWifi() && System.currentTimeMillis() - lastUpdate > Math.sqrt(300.0) * 1000.0 * 60.0)){
		    ApiResponse resData = apiClient.getConfig(context.getResources().getString(R.string.city_id));
		    if (!resData.isSuccess()) {
		            throw new AppException(resData.getErrorCode(), resData.getErrorMsg());
		    }
		    JSONArray configs = (JSONArray)resData.getData();
		    for(int i=0; i< configs.length(); i++){
				try {
					// Each ConfigKey is stored with a SERVER_CONFIG_ prefix, so a key Foo becomes
					// SERVER_CONFIG_Foo, which keeps server keys apart from local ones.
					setConfigValue("SERVER_CONFIG_" + configs.getJSONObject(i).getString("ConfigKey")
							, configs.getJSONObject(i).getString("ConfigValue"));
				} catch (JSONException e) {
		            // A malformed entry is logged along with the whole array and skipped; later
		            // entries are still stored.
		            e.printStackTrace();
		            LogUtil.error(e.getMessage() + ":" + configs.toString());
				}
		    }
		}
	}

    /**
     * Inserts or updates the row through querySync. Any failure, including a count that
     * Integer.parseInt rejects, is printed and leaves the value unstored.
     */
    public void setConfigValue(String key, String value){
    	try {
			List result = AsyncQueryHandler.getInstance(context).querySync("Select Count(*) from t_SysConfig Where Key=?", new String[]{key});
			if(result.size() > 0 && Integer.parseInt(((String[])result.get(0))[0]) > 0)
				AsyncQueryHandler.getInstance(context).querySync("Update t_SysConfig Set ConfigValue=? Where key=?", new String[]{value, key});
			else
				AsyncQueryHandler.getInstance(context).querySync("Insert into t_SysConfig(Key,ConfigValue)values(?,?)"
						, new String[]{key, value});
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Returns 0 both for a missing key and for a stored value that Long.parseLong rejects, so
     * callers cannot tell either case from a stamp of 0.
     */
    public long getLongConfigValue(String configKey){
    	try {
    		long ret = 0;
			List result = AsyncQueryHandler.getInstance(context).querySync("Select ConfigValue from t_SysConfig Where Key=?", new String[]{configKey});
			if(result.size() > 0)
				ret = Long.parseLong(((String[])result.get(0))[0]);
			return ret; 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
    }
    
    /**
     * Makes the same count-then-write choice as setConfigValue, but writes through queryAsync, and
     * it checks that the count row has a column before reading it.
     */
    public void updateConfigValue(String key, String value){
    	try {
			List result = AsyncQueryHandler.getInstance(context).querySync("Select Count(*) from t_SysConfig Where Key=?", new String[]{key});
			if(result.size() > 0 && ((String [])result.get(0)).length > 0 && Integer.parseInt(((String [])result.get(0))[0]) > 0)
				AsyncQueryHandler.getInstance(context).queryAsync("Update t_SysConfig Set ConfigValue=? Where key=?", new String[]{value, key}, null);
			else
				AsyncQueryHandler.getInstance(context).queryAsync("Insert into t_SysConfig(Key,ConfigValue)values(?,?)"
						, new String[]{key, value}, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
