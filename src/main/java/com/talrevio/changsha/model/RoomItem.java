/*
 * Maps one room-type row, keyed InfoID, RoomID, RoomTypeName, RoomPrice, IsNet, IsEat and IsFull,
 * onto a plain value. parseResponse takes the response's "Data" array, and parseArray turns each
 * element into an instance through the JSONObject constructor, which fills the fields via
 * readFields. HotelInfo.readFields calls parseArray on its own "Room" array, so a failure here
 * surfaces there as an AppException. Bad or missing keys are logged and leave their field at its
 * default; only an element that is not an object fails the list.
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

public class RoomItem {
	/**
	 * Taken from the row's own InfoID; HotelInfo.readFields does not fill it from the enclosing
	 * hotel.
	 */
	private int infoId; //	酒店ID			
	private int roomId; //	房型ID			
	private String roomTypeName;	//	房型名称
	private double roomPrice; //	房型标价
	private boolean net; //	是否网络 
	private boolean eat; //	是否早餐
	private boolean full; //	是否有房
	 
	public RoomItem() {
		super();
	}
	
	public RoomItem(int infoId, int roomId, String roomTypeName,
			double roomPrice, boolean net, boolean eat, boolean full) {
		super();
		this.infoId = infoId;
		this.roomId = roomId;
		this.roomTypeName = roomTypeName;
		this.roomPrice = roomPrice;
		this.net = net;
		this.eat = eat;
		this.full = full;
	}

	
	 /**
	  * Reads from the response's top-level object rather than from its "Data" array, unlike
	  * parseResponse.
	  */
	 public RoomItem(JsonResponse response) throws AppException  {  
	        JSONObject jsonObject = response.getJsonObject();  
	        readFields(jsonObject);  
	    }  
	  
	    /**
	     * Declares no checked exception because readFields catches JSONException around every key, so nothing
	     * checked escapes.
	     */
	    public RoomItem(JSONObject jsonObject) {  
	        readFields(jsonObject);  
	    } 
	    
	    
	
	 public static List parseResponse(JsonResponse response) throws AppException{  
	        JSONObject jsonObj = response.getJsonObject();
	        try {
	        	JSONArray array =  jsonObj.getJSONArray("Data");
				return RoomItem.parseArray(array);
			} catch (JSONException e) {
				throw new AppException(e);
			}  
	        
	    }
	 
	 /**
	  * Builds the list in array order; an empty array gives an empty list, and a non-object
	  * element raises a JSONException that is rethrown as AppException, dropping any rooms already
	  * parsed.
	  */
	 public static List parseArray(JSONArray array) throws AppException{
			try {
				List list = new ArrayList();
				for (int i=0;i<array.length();i++){
					list.add(new RoomItem(array.getJSONObject(i)));
				}
				return list;
			} catch (JSONException e){
				throw new AppException(e);
			}
		}
	  
	    /**
	     * Keys are read independently, so a row with a malformed RoomPrice still yields its IDs,
	     * name and flags, and roomPrice stays 0.0; every failure prints a stack trace and logs the
	     * message together with the whole row.
	     */
	    private void readFields(JSONObject jsonObject) {  
	        try {  
				this.infoId = jsonObject.getInt("InfoID");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.roomId = jsonObject.getInt("RoomID");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.roomTypeName = jsonObject.getString("RoomTypeName");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.roomPrice = jsonObject.getDouble("RoomPrice");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				// The three flags use exact equals("1"): "1" gives true, while "0", "true" or any
				// other text gives false.
				this.net = jsonObject.getString("IsNet").equals("1");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.eat = jsonObject.getString("IsEat").equals("1");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				// A missing IsFull leaves full false, the same as an explicit "0", so the two
				// cases cannot be told apart afterward.
				this.full = jsonObject.getString("IsFull").equals("1");
			}  catch (JSONException e) {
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
		 * @param roomTypeName the roomTypeName to set
		 */
		public void setRoomTypeName(String roomTypeName) {
			this.roomTypeName = roomTypeName;
		}

		/**
		 * @param net the net to set
		 */
		public void setNet(boolean net) {
			this.net = net;
		}

		/**
		 * @param roomPrice the roomPrice to set
		 */
		public void setRoomPrice(double roomPrice) {
			this.roomPrice = roomPrice;
		}

		/**
		 * @param infoId the infoId to set
		 */
		public void setInfoId(int infoId) {
			this.infoId = infoId;
		}

		/**
		 * @return the roomId
		 */
		public int getRoomId() {
			return roomId;
		}

		/**
		 * @param eat the eat to set
		 */
		public void setEat(boolean eat) {
			this.eat = eat;
		}

		/**
		 * @param roomId the roomId to set
		 */
		public void setRoomId(int roomId) {
			this.roomId = roomId;
		}

		/**
		 * @return the roomTypeName
		 */
		public String getRoomTypeName() {
			return roomTypeName;
		}

		/**
		 * @param full the full to set
		 */
		public void setFull(boolean full) {
			this.full = full;
		}

		/**
		 * @return the roomPrice
		 */
		public double getRoomPrice() {
			return roomPrice;
		}

		/**
		 * @return the net
		 */
		public boolean isNet() {
			return net;
		}

		/**
		 * @return the eat
		 */
		public boolean isEat() {
			return eat;
		}

		/**
		 * @return the full
		 */
		public boolean isFull() {
			return full;
		}

		
}
