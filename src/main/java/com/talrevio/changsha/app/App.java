/*
 * Application entry point that wires global services at start. It stores itself in a static field
 * for other classes, starts the Baidu map manager, starts AppService when it is not already
 * running, registers a connectivity receiver and, in debug builds, a crash handler. onTerminate
 * destroys the map manager and unregisters the receiver.
 */
package com.talrevio.changsha.app;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;

import com.baidu.mapapi.BMapManager;
import com.talrevio.changsha.model.SharedCounter;
import com.talrevio.changsha.service.AsyncQueryHandler;
import com.talrevio.changsha.utility.AppUtils;
import com.talrevio.changsha.utility.CrashHandler;
import com.talrevio.changsha.utility.LogUtil;

public class App extends Application{
	/**
	 * Read by MapGeneralListener to reach the application context. It is set first in onCreate so
	 * that listeners created afterwards can use it.
	 */
	static App instance;
	private NetworkStateReceiver networkReceiver = null;
	public BMapManager mapManager = null;
	public String mapKey = "YOUR_BAIDU_MAP_KEY";
	/**
	 * Cleared by MapGeneralListener when the map SDK reports permission error 300.
	 */
	public boolean mapKeyValid = true;
	
	@Override
	public void onCreate(){
		App.instance = this;
		
		//初始化异步操作类
		AsyncQueryHandler handler = AsyncQueryHandler.getInstance(this);
		handler.release();
		
		//初始化地图服务
		mapManager = new BMapManager(this);
		// The listener reports network and key-check failures as toasts.
		mapManager.init(mapKey, new MapGeneralListener());
		
		//初始化应用服务
		if(!AppUtils.isServiceRunning(instance, "com.talrevio.changsha.app.AppService"))
		{
			Intent intent = new Intent(instance, AppService.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(intent);
		}
		
		//注册网络检测器
		networkReceiver = new NetworkStateReceiver();
		IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        
		//注册全局错误处理类
        if(LogUtil.DEBUG_ENABLED)
        {
			CrashHandler crashHandler = CrashHandler.getInstance();  
			crashHandler.init(getApplicationContext());
        }
        
		//获取屏幕大小配置信息
        DisplayMetrics metric = instance.getResources().getDisplayMetrics();
		SharedCounter counter = new SharedCounter();
		counter.setFirstValue(metric.widthPixels);// 屏幕宽度（像素）
		counter.setSecondValue(metric.heightPixels);// 屏幕高度（像素）
		
		super.onCreate();
	}
	
	@Override
	public void onTerminate()
	{
		//注销地图
		if (mapManager != null) {
			mapManager.destroy();
			// Nulled so that AppService, which builds a new manager whenever it finds null here,
			// does not reuse a destroyed one.
			mapManager = null;
		}
		
        //注销网络检测服务
        if(networkReceiver != null){
        	unregisterReceiver(networkReceiver);
        }
        
		super.onTerminate();
	}
}
