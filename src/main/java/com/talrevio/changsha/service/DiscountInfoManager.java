/*
 * Caches discount listings in the local t_DiscountInfo table, refreshes them from the server when
 * a class's stored update time is old, and posts Android notifications for discounts near the last
 * stored client position. Reads go through queryDiscounts, which maps rows to DiscountInfo
 * objects. Server fetches go through fetchDiscountsFromServer or fetchDiscountDetail, which write
 * the results back before returning. Per-class update times, per-discount remind times, the chosen
 * remind classes and the client coordinates all live in SysConfigRepository. Returned lists and
 * items carry a distance computed from the stored coordinates.
 */
package com.talrevio.changsha.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.talrevio.changsha.R;
import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.ClassInfo;
import com.talrevio.changsha.model.DiscountInfo;
import com.talrevio.changsha.ui.DiscountInfoDetailActivity;
import com.talrevio.changsha.utility.AppConstants;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.AppUtils;
import com.talrevio.changsha.utility.NetworkStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DiscountInfoManager {
	private static DiscountInfoManager instance = null;
	private Context context;
	/**
	 *  server api client.
	 */
	private ApiClient server = new ApiClient();

	private DiscountInfoManager(Context context) {
		// Holding the application context rather than the caller's keeps the long-lived singleton
		// from retaining an Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Singleton method.
	 * @param context
	 */
	public static DiscountInfoManager getInstance(Context context) {
		// Only the first caller's application context is kept; later calls return the same
		// instance whatever context they pass.
		if (null == instance) {
			instance = new DiscountInfoManager(context);
		}
		return instance;
	}

	/**
	 * Query the local discounts matching the where clause.
	 */
	private List queryDiscounts(String where, String[] whereArgs) throws AppException {
		List<DiscountInfo> ls = new ArrayList<DiscountInfo>();
		where = where.length() == 0 ? "1=1" : where;
		String sql = "Select DiscountID,ClassID,InfoID,Title," +
				"ShopName,GpsJD,GpsWD,UpdateTime,Detail," +
				"LastRemindTime,ModuleID from t_DiscountInfo Where " + where;
		// Each result row holds the eleven selected columns as strings in SELECT order, so the
		// index used for each setter below must match its position in the column list above.
		List<String[]> datas = (List<String[]>) AsyncQueryHandler.getInstance(this.context).querySync(sql, whereArgs);
		for (String[] data : datas) {
			DiscountInfo o = new DiscountInfo();
			o.setDiscountId(CoordinateParser.parseInt(data[0]));
			o.setClassId(CoordinateParser.parseInt(data[1]));
			o.setInfoId(CoordinateParser.parseInt(data[2]));
			o.setTitle(data[3]);
			o.setShopName(data[4]);
			o.setLongitude(CoordinateParser.parseDouble(data[5]));
			o.setLatitude(CoordinateParser.parseDouble(data[6]));
			o.setUpdateTime(CoordinateParser.parseLong(data[7]));
			o.setDetail(data[8]);
			o.setLastRemindTime(CoordinateParser.parseLong(data[9]));
			o.setModuleId(CoordinateParser.parseInt(data[10]));
			ls.add(o);
		}
		return ls;
	}

	/**
	 * Update the local record and its update time.
	 */
	private void updateDiscount(DiscountInfo o) {
		String sql = "Update t_DiscountInfo set InfoID=?,Title=?,ShopName=?,UpdateTime=?,Detail=? where DiscountID=?";
		String[] strings = new String[]{
			String.valueOf(o.getInfoId()),
			o.getTitle(),
			o.getShopName(),
			String.valueOf(o.getUpdateTime()),
			o.getDetail(),
			String.valueOf(o.getDiscountId())
		};
		// Only the detail fields are overwritten; ClassID, coordinates, LastRemindTime and
		// ModuleID keep their stored values.
		AsyncQueryHandler.getInstance(this.context).queryAsync(sql, strings, null);
		
		// A per-discount timestamp records when the detail was last refreshed, separate from the
		// per-class list timestamp written by saveDiscounts.
		String key = "DATA_UPDATE_TIME_CONFIG_KEY_DISCOUNT_INFO_DETAIL_" + o.getDiscountId();
		SysConfigRepository.getInstance(this.context).setConfigValue(key, String.valueOf(System.currentTimeMillis()));
	}

	/**
	 * Replace the local discounts of a class, keeping the remind times.
	 */
	private void saveDiscounts(List datas, String classID, String searchKeys) {
		// Clearing the class first means discounts the server no longer returns for this class
		// disappear locally.
		String sql = "Delete from t_DiscountInfo Where ClassID=?";
		String[] strings = new String[]{String.valueOf(classID)};
		AsyncQueryHandler.getInstance(this.context).queryAsync(sql, strings, null);
		for (Object o : datas) {
			DiscountInfo f = (DiscountInfo)o;
			String key = "CLIENT_DATA_KEY_DISCOUNT_REMIND_TIME_" + String.valueOf(f.getDiscountId());
			// The remind time is read from config rather than from the deleted row, so it survives
			// the delete-and-insert and a discount already announced by notifyNearestDiscount
			// stays filtered out after a refresh.
			long remindTime = SysConfigRepository.getInstance(this.context)
			.getLongConfigValue(key);
			// A discount saved before under another list (a shop's) is replaced, not repeated.
			AsyncQueryHandler.getInstance(this.context).queryAsync("Delete from t_DiscountInfo Where DiscountID=?",
					new String[]{String.valueOf(f.getDiscountId())}, null);
			sql = "Insert into t_DiscountInfo(DiscountID,ClassID," +
					"InfoID,Title,ShopName,GpsJD,GpsWD,UpdateTime,Detail," +
					"LastRemindTime,ModuleID) values(?,?,?,?,?,?,?,?,?,?,?)";
			strings = new String[] {
				String.valueOf(f.getDiscountId()),
				String.valueOf(f.getClassId()),
				String.valueOf(f.getInfoId()),
				f.getTitle(),
				f.getShopName(),
				String.valueOf(f.getLongitude()),
				String.valueOf(f.getLatitude()),
				String.valueOf(f.getUpdateTime()),
				f.getDetail(),
				String.valueOf(remindTime),
				String.valueOf(f.getModuleId())
			};
			AsyncQueryHandler.getInstance(this.context).queryAsync(sql, strings, null);
		}
		
		//save info config.
		if (classID.length() > 0 && classID.equalsIgnoreCase("0") == false) {
			String key = "DATA_UPDATE_TIME_CONFIG_KEY_DISCOUNT_INFO_" + classID;
			SysConfigRepository.getInstance(this.context).setConfigValue(key, String.valueOf(System.currentTimeMillis()));
		}
	}

	private List fetchDiscountsFromServer(String classID, String searchKeys) throws AppException {
		List ls = new ArrayList();
		ApiResponse r = this.server.getDiscountInfoList(classID, searchKeys, this.context.getResources().getString(R.string.coor_type));
		// The parsed list replaces the class's local rows; a failed response throws.
		if (r.isSuccess()) {
			// The response data must be a JSON array here; another shape fails the cast with a
			// ClassCastException rather than an AppException.
			org.json.JSONArray infoList = (org.json.JSONArray) r.getData();
			ls = DiscountInfo.parseList(infoList);
			this.saveDiscounts(ls, classID, searchKeys);
		} else {
			throw new AppException("getDataFromServer error：" + r.getMessage());
		}
		return ls;
	}

	private DiscountInfo queryDiscount(String discountId) throws AppException {
		DiscountInfo f = null;
		List ls = this.queryDiscounts("DiscountID=?", new String[]{discountId});
		// Only the first match is used; no match yields null.
		f = ls.size() > 0 ? (DiscountInfo)ls.get(0) : null;
		return f;
	}

	private DiscountInfo fetchDiscountDetail(String discountId) throws AppException {
		DiscountInfo f = new DiscountInfo();
		ApiResponse r = this.server.getDiscountInfoDetail(discountId);
		if (r.isSuccess()) {
			org.json.JSONObject infoList = (org.json.JSONObject) r.getData();
			// The server object replaces the empty one created above and is written back through
			// updateDiscount before being returned.
			f = new DiscountInfo(infoList);
			this.updateDiscount(f);
		} else {
			// Unlike the list fetch, this keeps the server's error code in the exception.
			throw new AppException(r.getCode(), r.getMessage());
		}
		return f;
	}

	/**
	 * Returns the stored value as is, possibly empty; getRemindClassIdsOrDefault supplies a
	 * default instead.
	 */
	public String getRemindClassIds() {
		String rs = "";
		rs = SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_KEY_DISCOUNT_REMIND_CLASS_IDS");
		return rs;
	}

	public List getDiscounts(String classID, String searchKeys) throws AppException {
		List rs = new ArrayList();
		boolean continueRefresh = false;
		NetworkStatus status = new NetworkStatus(this.context);
		
		//query local data.
		String where = "1=1";
		List list = new ArrayList();
		// An empty or "0" value for either argument drops that filter, so getDiscounts("0", "")
		// lists every cached discount.
		if (classID.length() > 0 && classID.equalsIgnoreCase("0") == false) {
			where = where + " and ClassID=?";
			list.add(classID);
		}
		if (searchKeys.length() > 0 && searchKeys.equalsIgnoreCase("0") == false) {
			where = where + " and InfoID=?";
			list.add(searchKeys);
		}
		String[] params = new String[list.size()];
		list.toArray(params);
		List<DiscountInfo> datas = this.queryDiscounts(where, params);
		
		rs = new ArrayList();
		// Freshness is judged by the class's list timestamp, the same key saveDiscounts writes.
		String key = "DATA_UPDATE_TIME_CONFIG_KEY_DISCOUNT_INFO_" + classID;
		long updateTime = SysConfigRepository.getInstance(this.context).getLongConfigValue(key);
		
		// Refresh when nothing is cached or the cache is older than FIVE_HOURS_MS; on Wi-Fi the
		// threshold drops to sqrt(300) minutes, about 17.3 minutes or 1,039,230 ms.
		if (datas.size() == 0 || 
			System.currentTimeMillis() - updateTime > AppConstants.FIVE_HOURS_MS) {
			//continue to refresh data.
			continueRefresh = true;
		} else if (status.isWifi()
				&& System.currentTimeMillis() - updateTime > Math.sqrt(300.0) * 1000.0 * 60.0) {
			//on wifi, refresh data more often.
			continueRefresh = true;
		}
		if (continueRefresh) {
			try {
				// A failed fetch is only logged, and rs stays empty so the cached rows are used
				// below.
				rs = this.fetchDiscountsFromServer(classID, searchKeys);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		// An empty server list also falls back to the cached rows, so a class the server has
		// emptied still shows its old local rows in this call, although saveDiscounts has already
		// issued their deletion.
		rs = rs.size() > 0 ? rs : datas;
		
		//calculate the distance.
		if (null != rs) {
			// Distance is measured from the last stored client position, and each item's distance
			// field is overwritten on every call.
			String x = SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LONGITUDE");
			String y = SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LATITUDE");
			double longitude =  CoordinateParser.parseDouble(x);
			double latitude = CoordinateParser.parseDouble(y);
			for (int i = 0; i < rs.size(); i ++) {
				((DiscountInfo)rs.get(i)).setDistance(AppUtils.calculateDistance(
						((DiscountInfo)rs.get(i)).getLongitude(), 
						((DiscountInfo)rs.get(i)).getLatitude(), 
						longitude, 
						latitude));
			}
		}
		
		return rs;
	}

	/**
	 * The value should be a comma-separated list of class IDs, because notifyNearestDiscount
	 * splices it into an IN clause.
	 */
	public void setRemindClassIds(String searchKeys) {
		SysConfigRepository.getInstance(this.context).setConfigValue(
				"CLIENT_DATA_KEY_DISCOUNT_REMIND_CLASS_IDS", searchKeys);
	}

	public DiscountInfo getDiscount(String discountId) throws AppException {
		DiscountInfo rs = new DiscountInfo();
		
		NetworkStatus status = new NetworkStatus(this.context);
		DiscountInfo f = null;
		
		//if connected, fetch the detail info from server.
		DiscountInfo f1 = this.queryDiscount(discountId);
		if (status.isConnected()) {
			try {
				// Any failure, including an AppException carrying the server code, is swallowed
				// here and falls through to the local copy.
				f = this.fetchDiscountDetail(discountId);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		if (null == f) {
			// A local row counts as usable only if it has a positive InfoID; otherwise the call
			// fails with an AppException.
			if (null == f1 || f1.getInfoId() <= 0) {
				throw new AppException("获取数据失败.");
			}
			f = f1;
		}
		
		//update the distance for calculation.
		if (null != f) {
			String x = SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LONGITUDE");
			String y = SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LATITUDE");
			double longitude =  CoordinateParser.parseDouble(x);
			double latitude = CoordinateParser.parseDouble(y);
			f.setDistance(AppUtils.calculateDistance(
					f.getLongitude(), 
					f.getLatitude(), 
					longitude, 
					latitude));
		}
		rs = f;
		
		return rs;
	}

	/**
	 * return the default remindClassIds if not set.
	 * @return
	 */
	public String getRemindClassIdsOrDefault() {
		String rs = SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_KEY_DISCOUNT_REMIND_CLASS_IDS");
		// With no stored choice, the default is built from the discount-category classes of the
		// configured city that are flagged for default reminding, e.g. flags on classes 3 and 7
		// give "-1,3,7".
		if (rs.length() == 0) {
			// The "-1" seed keeps the list non-empty; it stays "-1" alone if no class is flagged
			// or the class lookup fails.
			rs = "-1";
			try {
				List ls = ClassRepository.getInstance(this.context)
				.getClasses(String.valueOf(CategoryList.CATEGORY_DISCOUNT),
						this.context.getResources().getString(R.string.city_id));
				for (int i = 0; i < ls.size(); i ++) {
					if (((ClassInfo)ls.get(i)).getDefaultDiscountRemind())
						rs = rs + "," + String.valueOf(((ClassInfo)ls.get(i)).getClassId());
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	public void refreshDiscounts() throws AppException {
		
		//get classifies.
		List list = ClassRepository.getInstance(this.context)
		.getClasses(String.valueOf(CategoryList.CATEGORY_DISCOUNT), 
				this.context.getResources().getString(R.string.city_id));
		for (Object o : list) {
			try {
				ClassInfo c = (ClassInfo)o;
				long updateTime = SysConfigRepository.getInstance(this.context)
				.getLongConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_DISCOUNT_INFO_" + String.valueOf(c.getClassId()));
				// The server interval is in minutes: a stored 60 becomes 3,600,000 ms, and a
				// result of zero or less falls back to FIVE_HOURS_MS.
				long interval = CoordinateParser.parseLong(
						SysConfigRepository.getInstance(this.context).getConfigValue("SERVER_CONFIG_DISCOUNT_UPDATE_INTERVAL"));
				interval = interval * 1000 * 60 * 1;
				interval = interval > 0 ? interval : AppConstants.FIVE_HOURS_MS;
				
				NetworkStatus status = new NetworkStatus(this.context);
				// On Wi-Fi the threshold is the square root of the interval in minutes, so 60
				// minutes gives sqrt(60), about 7.75 minutes.
				if (System.currentTimeMillis() - updateTime > interval || 
						(status.isWifi() && 
								System.currentTimeMillis() - updateTime > 
								Math.sqrt(interval / 60 / 1000) * 1000.0 * 60.0)) {
					this.fetchDiscountsFromServer(String.valueOf(c.getClassId()), "");
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void notifyNearbyDiscounts() throws AppException {
		// Unlike notifyNearestDiscount, this sends the reminder classes, position and device ID to
		// the server, which chooses the discounts to announce.
		String classIds = this.getRemindClassIdsOrDefault();
		String x = SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LONGITUDE");
		String y = SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LATITUDE");
		double longitude =  CoordinateParser.parseDouble(x);
		double latitude = CoordinateParser.parseDouble(y);
		TelephonyManager telephonyManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceID = telephonyManager.getDeviceId();
		ApiResponse r = this.server.checkDiscountRemindInfo(classIds, 
				this.context.getResources().getString(R.string.coor_type), 
				String.valueOf(longitude), 
				String.valueOf(latitude), 
				deviceID);
		if (r.isSuccess()) {
			org.json.JSONArray infoList = (org.json.JSONArray) r.getData();
			// Each returned item posts its own notification; an item with a missing field is
			// logged and skipped without stopping the rest.
			for (int i = 0; i < infoList.length(); i++) {
				try {
					org.json.JSONObject info = infoList.getJSONObject(i);
					int discountID = info.getInt("DiscountID");
					String title = info.getString("Title");
					int classID = info.getInt("ClassID");
					String content = info.getString("InfoContent");
					int moduleID = info.getInt("ModuleID");
	                NotificationManager mySystemManager = (NotificationManager)this.context
	                .getSystemService(Context.NOTIFICATION_SERVICE);  //通知创建
	                Notification notification = new Notification(
	                R.drawable.icon, 
	                		this.context.getResources().getString(R.string.app_name),  //通知图标,提示信息, 发出通知时间
	                System.currentTimeMillis());
	                PendingIntent mainPendingIntent;
	                Intent mainIntent = new Intent(this.context, DiscountInfoDetailActivity.class);  //提醒信息执行操作=打开指定程序
	                mainIntent.putExtra("calss_id", classID);
	                mainIntent.putExtra("info_id", discountID);
	                mainIntent.putExtra("moduleID", moduleID);
	                mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  //Activity已在栈顶时不重复创建
	                // Using the discount ID as request code keeps the PendingIntents of different
	                // discounts apart, since intents that differ only in extras would otherwise
	                // match one existing PendingIntent.
	                mainPendingIntent = PendingIntent.getActivity(
	                		this.context, 
	                		discountID,  //requestCode
	                		mainIntent,
	                		0);  //Flags
	                notification.setLatestEventInfo(this.context, //context 上下文
	                		title, //contentTitle
	                		content,  //content
	                		mainPendingIntent);
	                notification.flags |= Notification.FLAG_AUTO_CANCEL;  //用户点击通知后自动清除
	                notification.defaults|=Notification.DEFAULT_SOUND;  //默认提示音
	                
	                // The cast keeps the low 32 bits, so the ID may be negative. Adding the element
	                // index keeps posts made in the same millisecond apart.
	                mySystemManager.notify((int)System.currentTimeMillis() + i, notification);  //以当前时间作为通知ID

				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			throw new AppException("getDataFromServer error：" + r.getMessage());
		}
	}

	/**
	 * Send a notification.
	 * @throws AppException 
	 */
	public void notifyNearestDiscount() throws AppException {
		/**
		 * Step by step:
		 * 1. get the remind ids.
		 * 2. query the local data.
		 * 3. find the class ids including the children.
		 * 4. filter the nearby info which has been reminded in appointed hours.
		 * 5. calculate the distance.
		 * 6. sort the list with distance.
		 * 7. get the first one with minimum distance which has closed to us.
		 * 8. send a notification and update the remind time.
		 */
		String classIds = SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_KEY_DISCOUNT_REMIND_CLASS_IDS");
		// All discount classes are loaded once so collectChildren can find the descendants of each
		// chosen class.
		List allClasses = ClassRepository.getInstance(this.context).getClasses(String.valueOf(CategoryList.CATEGORY_DISCOUNT), this.context.getResources().getString(R.string.city_id));
		List cs = ClassRepository.getInstance(this.context).queryClasses("ClassID in(" + classIds + ")", new String[]{});
		// Iterating over a copy lets children be appended to cs without a
		// ConcurrentModificationException.
		for (Object o : new ArrayList(cs)) {
			List childs = ClassRepository.getInstance(this.context).collectChildren(allClasses, (ClassInfo)o);
			cs.addAll(childs);
		}
		// The list is rebuilt from the chosen classes plus their children, seeded with "-1" as in
		// getRemindClassIdsOrDefault.
		classIds = "-1";
		for (Object o : cs) {
			classIds = classIds + "," + String.valueOf(((ClassInfo)o).getClassId());
		}
		
		// The server alert interval is in hours: a stored 2 becomes 7,200,000 ms, and zero falls
		// back to ONE_DAY_MS.
		long remindInterval = CoordinateParser.parseLong(
				SysConfigRepository.getInstance(this.context).getConfigValue("SERVER_CONFIG_DISCOUNT_ALERT_INTERVAL"));
		remindInterval = remindInterval * 1000 * 60 * 60;
		remindInterval = remindInterval == 0 ? AppConstants.ONE_DAY_MS : remindInterval;
		// Candidates are discounts in those classes that were never reminded, or were last
		// reminded before now minus the interval.
		List<DiscountInfo> datas = DiscountInfoManager.getInstance(this.context)
		.queryDiscounts("ClassID in(" + classIds + ") and (LastRemindTime is null or LastRemindTime=0 or LastRemindTime<" + 
				String.valueOf(System.currentTimeMillis() - remindInterval) + ")", 
				new String[]{});
		
		//calculate the distance.
		String x = SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LONGITUDE");
		String y = SysConfigRepository.getInstance(this.context).getConfigValue("CLIENT_DATA_LATITUDE");
		double longitude =  CoordinateParser.parseDouble(x);
		double latitude = CoordinateParser.parseDouble(y);
		for (int i = 0; i < datas.size(); i ++) {
			((DiscountInfo)datas.get(i)).setDistance(AppUtils.calculateDistance(
					((DiscountInfo)datas.get(i)).getLongitude(), 
					((DiscountInfo)datas.get(i)).getLatitude(), 
					longitude, 
					latitude));
		}
		
		//sort with distance.
		Comparator cp = new DistanceComparator(this);
		// Ascending order puts the nearest candidate first.
		Collections.sort(datas, cp);
		
		//get the minimum distance.
		DiscountInfo f = null;
		long distance = CoordinateParser.parseInt(
				SysConfigRepository.getInstance(this.context).getConfigValue("SERVER_CONFIG_DISCOUNT_ALERT_DISTANCE"));
		// A zero setting falls back to 10, in the same units that calculateDistance returns.
		distance = distance == 0 ? 10L : distance;
		// Only the single nearest discount is announced, and only if it lies within the threshold;
		// an empty list or a farther nearest item sends nothing.
		f = datas.size() > 0 && ((DiscountInfo)datas.get(0)).getDistance() <= distance ? (DiscountInfo)datas.get(0) : null;
		if (null != f) {
			String contentTitle="您附近商家有优惠信息";
	        NotificationManager mySystemManager = (NotificationManager)this.context
	        .getSystemService(Context.NOTIFICATION_SERVICE);  //通知创建
	        Notification notification = new Notification(
	        R.drawable.icon,
	        		this.context.getResources().getString(R.string.app_name),  //通知图标,提示信息, 发出通知时间
	        System.currentTimeMillis());
	        String contentText=f.getTitle() + ",点击进入了解更多。";  //详细信息
	        PendingIntent mainPendingIntent;
	        Intent mainIntent = new Intent(this.context, DiscountInfoDetailActivity.class);  //提醒信息执行操作=打开指定程序
	        mainIntent.putExtra("calss_id", f.getClassId());
	        mainIntent.putExtra("info_id", f.getDiscountId());
	        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  //Activity已在栈顶时不重复创建
	        mainPendingIntent = PendingIntent.getActivity(
	        		this.context, 
	        		f.getDiscountId(),  //requestCode
	        		mainIntent,
	        		0);  //Flags
	        notification.setLatestEventInfo(this.context, //context 上下文
	        		contentTitle, //contentTitle
	        		contentText,  //content
	        		mainPendingIntent);
	        notification.flags |= Notification.FLAG_AUTO_CANCEL;  //用户点击通知后自动清除
	        notification.defaults|=Notification.DEFAULT_SOUND;  //默认提示音
	        
	        mySystemManager.notify((int)System.currentTimeMillis(), notification);  //以当前时间作为通知ID
	        
	        //update the remind time, 
	        //1 which will update the focus datas.
	        //2 the timestamp which as a flag for next remind.
	        SysConfigRepository.getInstance(this.context).setConfigValue(
	        		"CLIENT_DATA_KEY_DISCOUNT_REMIND_TIME_" + String.valueOf((f.getDiscountId())), 
	        		String.valueOf(System.currentTimeMillis()));
	        // The remind time is stored both in config, so saveDiscounts carries it into
	        // re-inserted rows, and in the table row, so the candidate query above skips this
	        // discount until the interval passes.
	        String sql = "Update t_DiscountInfo set LastRemindTime=? where DiscountID=?";
	        String[] strings = new String[]{
	        		String.valueOf(System.currentTimeMillis()),
	        		String.valueOf(f.getDiscountId()),
	        };
	        // Unlike the other writes in this class, this update runs synchronously.
	        AsyncQueryHandler.getInstance(this.context).querySync(sql, strings);
		}
	}
}
