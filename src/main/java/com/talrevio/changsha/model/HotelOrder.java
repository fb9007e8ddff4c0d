package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Booking record filled either positionally or from keyed fields. A key that fails to read leaves
 * its field at the Java default, so an orderId of 0 or a false net can mean absent as well as a
 * real value.
 */
public class HotelOrder {
	private int orderId; //	订单ID			
	private int roomId; //	房型ID			
	private String hotelName; //	酒店名称			
	private String hotelAddress; //	酒店地址			
	private String roomTypeName; //	房型名称			
	private int orderStatus; //	订单状态			
	private String userTel; //	用户电话			
	private String customerName; //	入住人			
	private String customerTel; //	入住人电话			
	private long checkinTime; //	入住日期			
	private long checkoutTime; //	退房日期			
	private int roomNum; //	发购房间数			
	private double orderPrice; //	订单金额			
	private boolean net; //	是否宽带			
	private boolean eat; //	是否早餐
	private List roomPrices;
	
	
	public HotelOrder() {
		super();
	}
	
	/**
	 * Arguments are positional and several neighbours share a type: three phone and name Strings,
	 * two long times. A swap among them still compiles.
	 */
	public HotelOrder(int orderId, int roomId, String hotelName,
			String hotelAddress, String roomTypeName, int orderStatus,
			String userTel, String customerName, String customerTel,
			long checkinTime, long checkoutTime, int roomNum,
			double orderPrice, boolean net, boolean eat, List roomPrices) {
		super();
		this.orderId = orderId;
		this.roomId = roomId;
		this.hotelName = hotelName;
		this.hotelAddress = hotelAddress;
		this.roomTypeName = roomTypeName;
		this.orderStatus = orderStatus;
		this.userTel = userTel;
		this.customerName = customerName;
		this.customerTel = customerTel;
		this.checkinTime = checkinTime;
		this.checkoutTime = checkoutTime;
		this.roomNum = roomNum;
		this.orderPrice = orderPrice;
		this.net = net;
		this.eat = eat;
		this.roomPrices = roomPrices;
	}


	
	
	 /**
	  * Treats the response's own object as one order. The "Data" array is read only by
	  * parseResponse.
	  */
	 public HotelOrder(JsonResponse response) throws AppException  {  
	        JSONObject jsonObject = response.getJsonObject();  
	        readFields(jsonObject);  
	    }  
	  
	    public HotelOrder(JSONObject jsonObject)  throws AppException {  
	        readFields(jsonObject);  
	    } 
	    
	    
	
	 /**
	  * Only a failure to read "Data" becomes an AppException. Missing fields inside each order are
	  * logged and skipped.
	  */
	 public static List parseResponse(JsonResponse response) throws AppException{  
	        JSONObject jsonObj = response.getJsonObject();
	        try {
	        	JSONArray array =  jsonObj.getJSONArray("Data");
				return HotelOrder.parseArray(array);
			} catch (JSONException e) {
				throw new AppException(e);
			}  
	        
	    }
	 
	 /**
	  * One failing element throws AppException and drops the whole list. An empty array gives an
	  * empty list.
	  */
	 public static List parseArray(JSONArray array) throws AppException{
			try {
				List list = new ArrayList();
				for (int i=0;i<array.length();i++){
					list.add(new HotelOrder(array.getJSONObject(i)));
				}
				return list;
			} catch (JSONException e){
				throw new AppException(e);
			}
		}
	  
	    /**
	     * Per-key try blocks keep one bad key from stopping the rest. Each failure logs the full
	     * record text.
	     */
	    private void readFields(JSONObject jsonObject) throws AppException {  
	        try {  
				this.orderId = jsonObject.getInt("OrderID");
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
				this.hotelName = jsonObject.getString("HotelName");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.hotelAddress = jsonObject.getString("HotelAddress");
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
				this.orderStatus = jsonObject.getInt("OrderStatus");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.userTel = jsonObject.getString("UserTel");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.customerName = jsonObject.getString("CustomerName");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.customerTel = jsonObject.getString("CustomerTel");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.checkinTime = jsonObject.getLong("CheckinTime");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.checkoutTime = jsonObject.getLong("CheckoutTime");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				this.roomNum = jsonObject.getInt("RoomNum");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				// The key is read exactly as spelled, "OrderPice", and must match the payload key
				// character for character.
				this.orderPrice = jsonObject.getDouble("OrderPice");
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	        try {  
				// True only when the value is exactly the string "1". "true", "01" and " 1" all
				// give false.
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
				// RoomDailyPrice.parseArray throws AppException when an element fails. Only JSONException is
				// caught here, so that exception escapes and aborts the order, which is why the i
				// constructor declares AppException.
				this.roomPrices = RoomDailyPrice.parseArray(jsonObject.getJSONArray("RoomPrice"));
			}  catch (JSONException e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage()+":"+jsonObject.toString());
			}
	    } 
	    
	    
	    /**
		 * @return the orderId
		 */
		public int getOrderId() {
			return orderId;
		}

		/**
		 * @param orderPrice the orderPrice to set
		 */
		public void setOrderPrice(double orderPrice) {
			this.orderPrice = orderPrice;
		}

		/**
		 * @param orderId the orderId to set
		 */
		public void setOrderId(int orderId) {
			this.orderId = orderId;
		}

		/**
		 * @param checkinTime the checkinTime to set
		 */
		public void setCheckinTime(long checkinTime) {
			this.checkinTime = checkinTime;
		}

		/**
		 * @param hotelName the hotelName to set
		 */
		public void setHotelName(String hotelName) {
			this.hotelName = hotelName;
		}

		/**
		 * @param roomPrices the roomPrices to set
		 */
		public void setRoomPrices(List roomPrices) {
			this.roomPrices = roomPrices;
		}

		/**
		 * @param net the net to set
		 */
		public void setNet(boolean net) {
			this.net = net;
		}

		/**
		 * @return the roomId
		 */
		public int getRoomId() {
			return roomId;
		}

		/**
		 * @param roomId the roomId to set
		 */
		public void setRoomId(int roomId) {
			this.roomId = roomId;
		}

		/**
		 * @param eat the eat to set
		 */
		public void setEat(boolean eat) {
			this.eat = eat;
		}

		/**
		 * @param checkoutTime the checkoutTime to set
		 */
		public void setCheckoutTime(long checkoutTime) {
			this.checkoutTime = checkoutTime;
		}

		/**
		 * @param hotelAddress the hotelAddress to set
		 */
		public void setHotelAddress(String hotelAddress) {
			this.hotelAddress = hotelAddress;
		}

		/**
		 * @return the hotelName
		 */
		public String getHotelName() {
			return hotelName;
		}

		/**
		 * @param roomTypeName the roomTypeName to set
		 */
		public void setRoomTypeName(String roomTypeName) {
			this.roomTypeName = roomTypeName;
		}

		/**
		 * @param orderStatus the orderStatus to set
		 */
		public void setOrderStatus(int orderStatus) {
			this.orderStatus = orderStatus;
		}

		/**
		 * @return the hotelAddress
		 */
		public String getHotelAddress() {
			return hotelAddress;
		}

		/**
		 * @param userTel the userTel to set
		 */
		public void setUserTel(String userTel) {
			this.userTel = userTel;
		}

		/**
		 * @param roomNum the roomNum to set
		 */
		public void setRoomNum(int roomNum) {
			this.roomNum = roomNum;
		}

		/**
		 * @return the roomTypeName
		 */
		public String getRoomTypeName() {
			return roomTypeName;
		}

		/**
		 * @param customerName the customerName to set
		 */
		public void setCustomerName(String customerName) {
			this.customerName = customerName;
		}

		/**
		 * @return the orderStatus
		 */
		public int getOrderStatus() {
			return orderStatus;
		}

		/**
		 * @param customerTel the customerTel to set
		 */
		public void setCustomerTel(String customerTel) {
			this.customerTel = customerTel;
		}

		/**
		 * @return the userTel
		 */
		public String getUserTel() {
			return userTel;
		}

		/**
		 * @return the customerName
		 */
		public String getCustomerName() {
			return customerName;
		}

		/**
		 * @return the customerTel
		 */
		public String getCustomerTel() {
			return customerTel;
		}

		/**
		 * @return the checkinTime
		 */
		public long getCheckinTime() {
			return checkinTime;
		}

		/**
		 * @return the checkoutTime
		 */
		public long getCheckoutTime() {
			return checkoutTime;
		}

		/**
		 * @return the roomNum
		 */
		public int getRoomNum() {
			return roomNum;
		}

		/**
		 * @return the orderPrice
		 */
		public double getOrderPrice() {
			return orderPrice;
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
		 * @return the roomPrices
		 */
		public List getRoomPrices() {
			return roomPrices;
		}

		
	
}
