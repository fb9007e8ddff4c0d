/*
 * Maps JSON rows keyed RoomID, Price, IsFull and RoomDate onto a plain per-room value.
 * parseResponse pulls the "Data" array from a response and hands it to parseArray. parseArray
 * builds one instance per element through the JSONObject constructor, which calls readFields. A
 * bad or missing key is only logged and leaves its field at the Java default, while an element
 * that is not an object fails the whole list as an AppException.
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

public class RoomDailyPrice {
	private int roomId; //	房型ID			
	private double price;	//	价格
	private boolean full; //	是否有房
	private long date;

	
	public RoomDailyPrice() {
		super();
	}
	

	public RoomDailyPrice(int roomId, double price, boolean full, long date) {
		super();
		this.roomId = roomId;
		this.price = price;
		this.full = full;
		this.date = date;
	}


	
	
	 /**
	  * Reads the fields from the response's top-level object itself, not from its "Data" array as
	  * parseResponse does.
	  */
	 public RoomDailyPrice(JsonResponse response) throws AppException  {  
	        JSONObject jsonObject = response.getJsonObject();  
	        readFields(jsonObject);  
	    }  
	  
	    /**
	     * Throws nothing checked, since readFields catches JSONException around each key.
	     */
	    public RoomDailyPrice(JSONObject jsonObject) {  
	        readFields(jsonObject);  
	    } 
	    
	    
	
	 public static List parseResponse(JsonResponse response) throws AppException{  
	        JSONObject jsonObj = response.getJsonObject();
	        try {
	        	JSONArray array =  jsonObj.getJSONArray("Data");
				return RoomDailyPrice.parseArray(array);
			} catch (JSONException e) {
				throw new AppException(e);
			}  
	        
	    }
	 
	 /**
	  * An empty array yields an empty list; if element i is not an object, getJSONObject throws
	  * and no partial list is returned.
	  */
	 public static List parseArray(JSONArray array) throws AppException{
			try {
				List list = new ArrayList();
				for (int i=0;i<array.length();i++){
					list.add(new RoomDailyPrice(array.getJSONObject(i)));
				}
				return list;
			} catch (JSONException e){
				throw new AppException(e);
			}
		}
	  
	    /**
	     * Each key sits in its own try, so one failure does not skip the rest; a row lacking Price
	     * still gets RoomID, IsFull and RoomDate, with price left at 0.0.
	     */
	    private void readFields(JSONObject jsonObject) {  
	        try {  
				this.roomId = jsonObject.getInt("RoomID");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.price = jsonObject.getDouble("Price");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				// Only the text "1" sets full; "0", "" or any other value gives false, and a
				// missing key also leaves it false.
				this.full = jsonObject.getString("IsFull").equalsIgnoreCase("1");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.date = jsonObject.getLong("RoomDate");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	    } 



	/**
	 * @return the roomId
	 */
	public int getRoomId() {
		return roomId;
	}

	/**
	 * @param full the full to set
	 */
	public void setFull(boolean full) {
		this.full = full;
	}

	/**
	 * @param price the price to set
	 */
	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * @param roomId the roomId to set
	 */
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}



	/**
	 * @param date the date to set
	 */
	public void setDate(long date) {
		this.date = date;
	}



	/**
	 * @return the price
	 */
	public double getPrice() {
		return price;
	}

	/**
	 * @return the full
	 */
	public boolean isFull() {
		return full;
	}


	/**
	 * @return the date
	 */
	public long getDate() {
		return date;
	}

		
}
