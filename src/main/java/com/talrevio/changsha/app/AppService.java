/*
 * Background service that keeps the last known coordinates current and hosts the periodic worker
 * threads. onCreate sets context first, because startLocating and requestGpsUpdates read it. Each
 * location source writes through its own listener into SysConfigRepository. onDestroy unregisters
 * only the sources whose fields show they were set up.
 */
package com.talrevio.changsha.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.IBinder;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.talrevio.changsha.utility.AppConstants;
import com.talrevio.changsha.utility.LogUtil;

/**
 * Gathers location from the Baidu LocationClient, the map SDK location manager and system GPS. It
 * also runs three worker threads, created at construction, started once in onCreate and
 * interrupted in onDestroy.
 */
public class AppService extends Service{
	private LocationClient locationClient=null;
	private ServiceLocationListener serviceListener = new ServiceLocationListener(this);
	private MKLocationManager mapLocationManager=null;
	private LocationListener baiduListener=new BaiduLocationListener(this);
	/**
	 * Thread.start throws on a second call, so these fields tie each thread object to a single
	 * service instance.
	 */
	private Thread sendThread=new LocationSendThread(this);
	private Thread discountThread=new DiscountCheckThread(this);
	private Thread meetLocThread=new MeetLocCheckThread(this);
	/**
	 * Set only once GPS updates have been requested. onDestroy uses it to unregister and then
	 * clears it.
	 */
	private android.location.LocationListener gpsListener=null;
	
	/**
	 * Assigned in onCreate before any location call. It is package-visible so the listeners and
	 * threads can reach the repositories.
	 */
	Context context;

	/**
	 * 调用手机系统自身的GPS定位功能获取地理位置坐标
	 */
	private void requestGpsUpdates(){		
		// Any failure, such as a disabled provider or a missing permission, is swallowed. GPS then
		// stays unused while the Baidu sources keep running.
		try{
			// 判断GPS是否可用
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			boolean isLocationExist = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if(isLocationExist){
				//获取最合适的位置提供器
				LocationManager locMan = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);	
				Criteria locationCriteria = new Criteria();
				locationCriteria.setAccuracy(Criteria.ACCURACY_FINE);// 高精度
				locationCriteria.setAltitudeRequired(false);
				locationCriteria.setBearingRequired(false);
				locationCriteria.setCostAllowed(true);
				locationCriteria.setPowerRequirement(Criteria.POWER_LOW);// 低功耗
				
				// With enabledOnly set to true, the best enabled provider that matches these
				// criteria is returned, and it need not be GPS itself.
				String locationProviderName = locMan.getBestProvider(locationCriteria, true);
	
				// 更新定位器（注意minTime和minDistance将会影响定位精度和电池耗电程度）
				long minTime = 300 * 60 * 1000;//5小时更新一次gps定位
				// A zero distance means only the time interval limits how often updates arrive.
				float minDistance = 0;//不限制最小距离
				android.location.LocationListener locationListener=new GpsLocationListener(this);//GPS定位
				gpsListener=locationListener;
				locMan.requestLocationUpdates(locationProviderName, minTime, minDistance, locationListener);
			}
		}
		catch(Exception ex)
		{
			//忽略异常
		}
	}
	
	/**
	 * 启动定位服务
	 * 
	 */
	private void startLocating(){
	    LogUtil.debug("AppService registerLocationListerner");
		
		try
		{
			//使用百度LBS服务
			locationClient = new LocationClient(context);
			locationClient.registerLocationListener(serviceListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);//打开gps
			option.setPriority(1); // 设置GPS优先
			option.setCoorType("bd09ll");	    		
			option.disableCache(true);//禁止启用缓存定位
			option.setScanSpan(AppConstants.TEN_SECONDS_MS);	    		
			locationClient.setLocOption(option);
	    	
	    	// start is called only if the client is not yet running. A fix is then requested at
	    	// once, instead of waiting for the first scan interval.
	    	if(locationClient != null && !locationClient.isStarted()){
	    		locationClient.start();
	    	}
	    	if(locationClient != null && locationClient.isStarted()){
	    		locationClient.requestLocation();
	    	}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		try
		{
			//使用百度地图SDK的定位管理器
	    	App app = (App)getApplication();
			// If the application's map manager was destroyed or never created, a new one is built
			// and stored back on App so that both share it.
			if(app.mapManager==null)
			{
				app.mapManager = new BMapManager(getApplication());
				app.mapManager.init(app.mapKey, new MapGeneralListener());
			}
	    	app.mapManager.start();
	    	mapLocationManager=app.mapManager.getLocationManager();
	    	// Fixes from this manager go to BaiduLocationListener. Both Baidu sources write the
	    	// same two config keys, so whichever reports last wins.
	    	mapLocationManager.requestLocationUpdates(baiduListener);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		LogUtil.debug("\u5e94\u7528\u670d\u52a1\u542f\u52a8..");
		
		context=this;
		
		super.onCreate();
		
		//启动线程
		startLocating();		
		sendThread.start();
		discountThread.start();
		meetLocThread.start();

		//采用GPS定位
		requestGpsUpdates();	
		
	}

	@Override
	public void onDestroy() {
		// Each unregister step checks its own field, so a source that failed to start in onCreate
		// is skipped. Any error is logged rather than thrown.
		super.onDestroy();
		
		// The worker threads end when interrupted; a new service instance starts its own.
		sendThread.interrupt();
		discountThread.interrupt();
		meetLocThread.interrupt();

		try{
		  //注销服务商
		  if(locationClient!=null && locationClient.isStarted())
		    { 
	  		    locationClient.stop();
		    }
  
		  //注销管理器
		  if(mapLocationManager!=null){
			  mapLocationManager.removeUpdates(baiduListener);
		  }

		  if(gpsListener!=null){
			  LocationManager locMan = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			  locMan.removeUpdates(gpsListener);
			  gpsListener=null;
		  }
	  }
	  catch(Exception ex)
	  {
		  LogUtil.error(ex.getMessage());
	  }
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

}
