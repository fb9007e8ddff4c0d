/*
 * Serves hotel details, room prices, bookings and orders, and caches hotel details and their rooms
 * in the t_HotelInfoDetail and t_HotelRoom tables. getHotelDetail reads the cache through
 * queryHotels, which attaches each hotel's rooms via loadRooms. When the device is connected, it
 * also fetches fresh data with loadHotelsRemote, whose saveHotels rewrites both tables for each
 * hotel. Booking, price, order and cancel calls go straight to apiClient and turn a failed
 * response into AppException. Bookings and order lists use the user id from UserAccountService.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.R;
import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.HotelInfo;
import com.talrevio.changsha.model.HotelOrder;
import com.talrevio.changsha.model.RoomDailyPrice;
import com.talrevio.changsha.model.RoomItem;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.AppUtils;
import com.talrevio.changsha.utility.NetworkStatus;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HotelManager {
	private Context context;
	private static HotelManager instance=null;
	private ApiClient apiClient=new ApiClient();

	private HotelManager(Context context) {
		this.context = context.getApplicationContext();
	}
	
	/**
	 * The first caller's application context is kept for the life of the process; contexts passed on later
	 * calls are ignored.
	 */
	public static HotelManager getInstance(Context context)
	{
		if(instance==null)
		{
			instance=new HotelManager(context);
		}
		
		return instance;
	}
	
	@SuppressWarnings("unchecked")
	private List queryHotels(String where,String[] args)throws AppException
	{
		// An empty filter becomes " 1=?" bound to "1", which keeps the SQL valid after "Where" and
		// matches every row.
		if(where.length()==0)
		{
			where=" 1=?";
			args=new String[]{"1"};
		}
		
		List hotels=new ArrayList();
		
		// UpdateTime is selected twice, at index 3 and at index 16. The loop reads index 3 and
		// skips 16, so Tel is at 17 and LevelDesc at 18.
		List rslt=AsyncQueryHandler.getInstance(context).querySync("Select InfoID,InfoTitle,ThumbUrl,UpdateTime,Star,Level,Address,GpsJD,GpsWD,SectionName,DiscountInfoID,EcoDesc,Intro,CommentUserNickName,CommentContent,CommentUpdateTime,UpdateTime,Tel,LevelDesc from t_HotelInfoDetail Where "+where, args);
		for(int i=0;i<rslt.size();i++)
		{
			String[] items=(String[])rslt.get(i);
			HotelInfo hotel=new HotelInfo();
			hotel.setInfoId(CoordinateParser.parseInt(items[0]));
			hotel.setInfoName(items[1]);
			hotel.setThumbUrls(items[2]);
			hotel.setUpdateTime(CoordinateParser.parseLong(items[3]));
			
			hotel.setStar(CoordinateParser.parseInt(items[4]));
			hotel.setLevel(CoordinateParser.parseInt(items[5]));
			hotel.setAddress(items[6]);
			hotel.setGpsJd(CoordinateParser.parseDouble(items[7]));
			hotel.setGpsWd(CoordinateParser.parseDouble(items[8]));
			hotel.setSectionName(items[9]);
			hotel.setDiscountInfoId(CoordinateParser.parseInt(items[10]));
			hotel.setEcoDesc(items[11]);
			hotel.setIntro(items[12]);
			hotel.setCommentUserNickName(items[13]);
			hotel.setCommentContent(items[14]);
			hotel.setCommentUpdateTime(CoordinateParser.parseLong(items[15]));
			
			hotel.setTel(items[17]);
			hotel.setLevelDesc(items[18]);
			// Each hotel triggers one more synchronous room query, so N hotels cost N+1 queries in
			// all.
			hotel.setRooms(this.loadRooms(String.valueOf(hotel.getInfoId())));
			
			hotels.add(hotel);
		}
		
		return hotels;
	}
	
	@SuppressWarnings("unchecked")
	private void saveHotels(List hotels)
	{
		try {
			for(Iterator iter=hotels.iterator();iter.hasNext();)
			{
				HotelInfo hotel=(HotelInfo)iter.next();
				// Each hotel's detail row is deleted before its insert, so saving the same InfoID
				// again replaces the row instead of duplicating it.
				AsyncQueryHandler.getInstance(context).queryAsync("Delete from t_HotelInfoDetail Where InfoID=?", new String[]{String.valueOf(hotel.getInfoId())},null);
				AsyncQueryHandler.getInstance(context).queryAsync("Insert into t_HotelInfoDetail(InfoID,InfoTitle,ThumbUrl,Star,Level,Address,GpsJD,GpsWD,SectionName,DiscountInfoID,EcoDesc,Intro,CommentUserNickName,CommentContent,CommentUpdateTime,UpdateTime,Tel,LevelDesc)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new String[]{
						String.valueOf(hotel.getInfoId()),
						hotel.getInfoName(),
						hotel.getThumbUrls(),
						String.valueOf(hotel.getStar()),	
						String.valueOf(hotel.getLevel()),
						hotel.getAddress(),
						String.valueOf(hotel.getGpsJd()),
						String.valueOf(hotel.getGpsWd()),
						hotel.getSectionName(),
						String.valueOf(hotel.getDiscountInfoId()),
						hotel.getEcoDesc(),
						hotel.getIntro(),
						hotel.getCommentUserNickName(),
						hotel.getCommentContent(),
						String.valueOf(hotel.getCommentUpdateTime()),
						String.valueOf(hotel.getUpdateTime()),
						hotel.getTel(),
						hotel.getLevelDesc()
					},null);
				
				// Rooms are replaced as a set: every row for the hotel is deleted, then each
				// current room is inserted.
				AsyncQueryHandler.getInstance(context).queryAsync("Delete from t_HotelRoom Where InfoID=?", new String[]{String.valueOf(hotel.getInfoId())},null);
				for(Iterator iter2=hotel.getRooms().iterator();iter2.hasNext();)
				{
					RoomItem room=(RoomItem)iter2.next();
					
					// The flags are stored with String.valueOf as "true" or "false", and loadRooms
					// reads them back with CoordinateParser.parseBoolean.
					AsyncQueryHandler.getInstance(context).queryAsync("Insert into t_HotelRoom(InfoID,RoomID,RoomTypeName,RoomPrice,IsFull,IsEat,IsNet) values(?,?,?,?,?,?,?)", new String[]{
							String.valueOf(hotel.getInfoId()),
							String.valueOf(room.getRoomId()),
							room.getRoomTypeName(),
							String.valueOf(room.getRoomPrice()),
							String.valueOf(room.isFull()),
							String.valueOf(room.isEat()),
							String.valueOf(room.isNet())
					},null);
				}
				
				
				// The detail and room timestamps are both set for each hotel once its writes are
				// queued.
				SysConfigRepository.getInstance(context).setConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_HOTEL_INFO_DETAIL_"+String.valueOf(hotel.getInfoId()), String.valueOf(System.currentTimeMillis()));
				SysConfigRepository.getInstance(context).setConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_HOTEL_ROOM_"+String.valueOf(hotel.getInfoId()), String.valueOf(System.currentTimeMillis()));
			}
		} catch (Exception e) {
			// One try covers the whole loop, so an exception stops the saving of the remaining
			// hotels. It is printed, not rethrown.
			e.printStackTrace();
		}
		
	}
	
	@SuppressWarnings("unchecked")
	private List loadHotelsRemote(String infoId)throws AppException
	{
		List ids=new ArrayList();
		
		ApiResponse response=apiClient.getHotelInfo(infoId,context.getResources().getString(R.string.coor_type));
		if(!response.isSuccess())
		{
			// Unlike the other calls, this AppException carries only a message built from the
			// server's error text, without its code.
			throw new AppException("getDataFromServer error："+response.getErrorMsg());
		}
		
		
		List all=HotelInfo.parseArray((JSONArray)response.getData());
		
		// Results are cached before they are returned, so a later getHotelDetail without network
		// can still find them.
		this.saveHotels(all);
		
		return all;
	}
	
	@SuppressWarnings("unchecked")
	private List loadRooms(String hotelId)throws AppException
	{
		
		List rooms=new ArrayList();
		
		List rslt=AsyncQueryHandler.getInstance(context).querySync("Select InfoID,RoomID,RoomTypeName,RoomPrice,IsFull,IsEat,IsNet from t_HotelRoom where InfoID=?",new String[]{hotelId});
		for(int i=0;i<rslt.size();i++)
		{
			String[] items=(String[])rslt.get(i);
			RoomItem room=new RoomItem();
			// InfoId comes from the hotelId argument, not from column 0; the query filters on that
			// id, so the two match.
			room.setInfoId(CoordinateParser.parseInt(hotelId));
			room.setRoomId(CoordinateParser.parseInt(items[1]));
			room.setRoomTypeName(items[2]);
			room.setRoomPrice(CoordinateParser.parseDouble(items[3]));
			room.setFull(CoordinateParser.parseBoolean(items[4]));
			room.setEat(CoordinateParser.parseBoolean(items[5]));
			room.setNet(CoordinateParser.parseBoolean(items[6]));
			 
			rooms.add(room);
		}
		
		
		return rooms;
	}
	
	public int bookHotel(int roomId,String userTel,String customerName,String customerTel,long checkinTime,long checkoutTime,int roomNum)throws AppException
	{
		String accountId=UserAccountService.getInstance(context).getUserId();
		
		// An empty user id means no logged-in user, and the booking is refused before any network
		// call.
		if(accountId.length()==0){
			throw new AppException("用户未登陆，无法预订酒店。");
		}
		
		ApiResponse response=apiClient.postHotelOrder(String.valueOf(roomId),accountId, userTel, customerName, customerTel, String.valueOf(checkinTime), String.valueOf(checkoutTime), String.valueOf(roomNum));
		if(!response.isSuccess())
		{
			throw new AppException(response.getErrorCode(),response.getErrorMsg());
		}
		
		String orderId=(String)response.getData();
		// The order id arrives as a String. If it is not an integer, Integer.parseInt throws
		// NumberFormatException rather than AppException.
		return Integer.parseInt(orderId);
	}
	
	/**
	 * Returns the daily prices in date order. Collections.sort is stable, so equal dates keep the
	 * server's order.
	 */
	@SuppressWarnings("unchecked")
	public List getRoomPrice(String roomId)throws AppException
	{
		
		List items=new ArrayList();
		ApiResponse response=apiClient.getRoomPrice(roomId);
		if(!response.isSuccess()){
			throw new AppException(response.getErrorCode(),response.getErrorMsg());
		}
		
		items=RoomDailyPrice.parseArray((JSONArray)response.getData());
		Collections.sort(items,new PriceComparator());
		return items;
	}
	
	@SuppressWarnings("unchecked")
	public int indexOfFirstUnavailable(List items)
	{
		// Returns the index of the first entry whose isFull() is false, so [full, full, open]
		// gives 2. The result is -1 when every entry is full or the list is empty.
		int index=-1;
		
		for(int i=0;i<items.size();i++)
		{
			RoomDailyPrice item=(RoomDailyPrice)items.get(i);
			if(!item.isFull())
			{
				index=i;
				break;
			}
			
		}
		
		return index;
	}
	
	public void cancelOrder(String orderId)throws AppException
	{
		ApiResponse response=apiClient.cancelOrder(orderId);
		if(!response.isSuccess())
		{
			throw new AppException(response.getErrorCode(),response.getErrorMsg());
		}
	}
	
	public HotelOrder getOrder(String orderId)throws AppException
	{
		ApiResponse response=apiClient.getOrderDetail(orderId);
		if(!response.isSuccess())
		{
			throw new AppException(response.getErrorCode(),response.getErrorMsg());
		}

		return new HotelOrder((org.json.JSONObject)response.getData());
	}
	
	public String getStatusText(int status)
	{
		String text="";
		// Only the codes 0, 1, 2 and 9 have labels; any other status leaves text as the empty
		// string.
		switch(status)
		{
		case 0:
			text="待确认";
			break;
		case 1:
			text="已确认";
			break;
		case 2:
			text="无房";
			break;
		case 9:
			text="已取消";
			break;
		}
		
		return text;
	}
	
	@SuppressWarnings("unchecked")
	public List getOrders(int index,int size,int[] total)throws AppException
	{
		String userId=UserAccountService.getInstance(context).getUserId();
		List all=new ArrayList();
		
		ApiResponse response=apiClient.getMyHotelOrderList(userId, String.valueOf(index), String.valueOf(size));
		
		if(!response.isSuccess())
		{
			throw new AppException(response.getErrorCode(),response.getErrorMsg());
		}
		all=HotelOrder.parseArray((JSONArray)response.getData());
		// total works as in search: total[0] must exist and is set only after a successful
		// response.
		total[0]=response.getTotal();
		return all;
	}
	
	public HotelInfo getHotelDetail(String infoId)throws AppException
	{
		NetworkStatus networkStatus=new NetworkStatus(context);
		HotelInfo info=new HotelInfo();
		
		
		
		// The cache is read first so that it can serve as the fallback when the network is down or
		// the fetch fails.
		List local=queryHotels("InfoID=?",new String[]{String.valueOf(infoId)});
		
		List remote=new ArrayList();
		// There is no staleness check here: whenever the device is connected, every call fetches
		// from the server.
		if(networkStatus.isConnected())
		{
			try {
				remote=this.loadHotelsRemote(String.valueOf(infoId));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Only the first hotel of either list is used. When both lists are empty, the call fails
		// with AppException.
		if(remote.size()>0)
		{
			info=(HotelInfo)remote.get(0);
		}
		else
		{
			if(local.size()>0){
				info=(HotelInfo)local.get(0);
			}
			else{
				throw new AppException("获取数据失败.");
			}
		}
		
		if(info!=null)
		{
			double lon=CoordinateParser.parseDouble(SysConfigRepository.getInstance(context).getConfigValue("CLIENT_DATA_LONGITUDE"));
			double lat=CoordinateParser.parseDouble(SysConfigRepository.getInstance(context).getConfigValue("CLIENT_DATA_LATITUDE"));
			
			// setRating receives the AppUtils.calculateDistance result between the hotel's
			// GpsJd/GpsWd and the stored client longitude and latitude.
			double rating=AppUtils.calculateDistance(info.getGpsJd(), info.getGpsWd(), lon, lat);
			info.setRating(rating);
			
		}
		
		return info;
	}
	
	public String getLevelName(int level)
	{
		String[] levels={"","家庭","经济","三星级","四星级","五星级"};
		// Index 0 holds an empty label and indices 1 to 5 hold names. levels.length is 6, so level
		// 6 or any negative level returns "".
		if(level<0 || level>=levels.length)
		{
			return "";
		}
		else
		{
			return levels[level];
		}
	}
}
