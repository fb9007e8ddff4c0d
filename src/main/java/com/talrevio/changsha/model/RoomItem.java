package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;
import org.a.f;
import org.a.g;
import org.a.i;

/**
 * One room type of a hotel, parsed from the "Room" entries of HotelInfo. Failed keys leave fields
 * at 0, 0.0, false or null.
 */
public class RoomItem {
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

	
	 public RoomItem(JsonResponse response) throws AppException  {  
	        i jsonObject = response.getJsonObject();  
	        readFields(jsonObject);  
	    }  
	  
	    /**
	     * Declares no checked exception because readFields catches g around every key, so nothing
	     * checked escapes.
	     */
	    public RoomItem(i jsonObject) {  
	        readFields(jsonObject);  
	    } 
	    
	    
	
	 public static List parseResponse(JsonResponse response) throws AppException{  
	        i jsonObj = response.getJsonObject();
	        try {
	        	f array =  jsonObj.e("Data");
				return RoomItem.parseArray(array);
			} catch (g e) {
				throw new AppException(e);
			}  
	        
	    }
	 
	 /**
	  * Any failing element throws AppException with no partial list. HotelInfo lets that exception
	  * abort the whole hotel.
	  */
	 public static List parseArray(f array) throws AppException{
			try {
				List list = new ArrayList();
				for (int i=0;i<array.a();i++){
					list.add(new RoomItem(array.f(i)));
				}
				return list;
			} catch (g e){
				throw new AppException(e);
			}
		}
	  
	    private void readFields(i jsonObject) {  
	        try {  
				this.infoId = jsonObject.d("InfoID");
			}  catch (g e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.roomId = jsonObject.d("RoomID");
			}  catch (g e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.roomTypeName = jsonObject.h("RoomTypeName");
			}  catch (g e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.roomPrice = jsonObject.c("RoomPrice");
			}  catch (g e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				// Each flag is true only for the exact string "1". Any other value, including
				// "true", reads as false.
				this.net = jsonObject.h("IsNet").equals("1");
			}  catch (g e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.eat = jsonObject.h("IsEat").equals("1");
			}  catch (g e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.full = jsonObject.h("IsFull").equals("1");
			}  catch (g e) {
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
