/*
 * Lets the user choose a position by dragging a Baidu map and returns the map centre to the
 * calling screen. onCreate builds the views, starts the map manager shared through App, reads the
 * stored own coordinates and starts a ProgressTask with a GetInfoLocTask, then shows a one-time
 * hint. centerOnTarget centres on friendLatitude and friendLongitude when both are non-zero,
 * otherwise on the stored own position. The reset button recentres on the stored own position, and
 * the confirm button returns the current centre in degrees.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.talrevio.changsha.R;
import com.talrevio.changsha.app.App;
import com.talrevio.changsha.app.MapGeneralListener;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.LogUtil;
import com.mobclick.android.MobclickAgent;

public class GetInfoLocActivity extends MapActivity implements
		View.OnClickListener {

	private static final int REQUEST_CODE = 2;

	private TextView titleView;
	MapView mapView;
	private Button backButton, resetButton;
	private Button confirmButton;
	private Context context;
	private Context parentContext;
	private MapController mapController;
	double[] coords;
	View view;
	private BMapManager mapManager;
	private Handler handler = new Handler();
	private double myLongitude = 0;
	private double myLatitude = 0;
	double friendLongitude = 0;
	double friendLatitude = 0;
	String appQuery = "";

	private void initViews(){
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		resetButton = (Button) findViewById(R.id.btn_cmd);
		resetButton.setText("重置");
		resetButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("获取位置");
		confirmButton = (Button) findViewById(R.id.shop_info_loc_btn_confirm);
		confirmButton.setOnClickListener(this);
	}
	
	/**
	 * 读取我当前的位置，然后开始获取位置坐标
	 */
	private void loadLocation(){
		// The stored values are parsed with no fallback, so both must hold numeric text by the
		// time this screen opens.
		myLongitude = Double.parseDouble(SysConfigRepository
				.getInstance(context).getConfigValue(
						"CLIENT_DATA_LONGITUDE"));
		
		myLatitude = Double.parseDouble(SysConfigRepository
				.getInstance(context)
				.getConfigValue("CLIENT_DATA_LATITUDE"));
		
		

		// 在获取定位坐标的时候,开始加载进度条
		new ProgressTask(context, "获取位置坐标", "获取位置坐标...", "", false,
				new GetInfoLocTask(GetInfoLocActivity.this)).start();
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		App app = (App) getApplication();
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(app.mapKey, new MapGeneralListener());
		}
		// The manager is kept in a field as well as on App; onPause and onResume reach it through
		// App.
		mapManager = app.mapManager;
		mapManager.start();
		super.initMapActivity(mapManager);
		mapView = (MapView) findViewById(R.id.shop_info_loc_baidu_mapsView);
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		mapController = mapView.getController();
	}

	/**
	 * 返回当前的位置定位
	 */
	private void returnLocation(){
		//获取地图中心点
		GeoPoint point = this.mapView.getMapCenter();
		// getMapCenter gives microdegrees, so dividing by 1E6 restores degrees: 112982279 becomes
		// 112.982279.
		double jd = point.getLongitudeE6()/1E6;
		double wd = point.getLatitudeE6()/1E6;
		
		Intent result = new Intent();
		// gps_jd carries the longitude and gps_wd the latitude, both as doubles.
		result.putExtra("gps_jd", jd);
		result.putExtra("gps_wd", wd);
		//设置返回结果码
		this.setResult(REQUEST_CODE, result);
		this.finish();
	}
	
	/**
	 * 根据已获取的坐标信息对地图进行中心定位
	 */
	final void centerOnTarget() {
		GeoPoint point = null;
		// A zero on either friend axis counts as no friend position, so the map falls back to the
		// stored own coordinates.
		if (friendLongitude != 0 && friendLatitude != 0) {
			point = new GeoPoint((int) (friendLatitude * 1E6),(int) (friendLongitude * 1E6));
			mapController.setCenter(point);
			mapController.setZoom(16);
		} else {
			point = new GeoPoint((int) (myLatitude * 1E6),(int) (myLongitude * 1E6));
			mapController.setCenter(point);
			mapController.setZoom(16);
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		// 如果不需要显示诸如公交、驾车方案等内容，则可以修改此处，返回false
		return false;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_cmd:
			// Reset returns to the coordinates loaded in loadLocation, undoing any dragging.
			GeoPoint point = new GeoPoint((int) (myLatitude * 1E6),(int) (myLongitude * 1E6));
			LogUtil.debug("centerPoint jd:"+String.valueOf(point.getLongitudeE6()));
			LogUtil.debug("centerPoint wd:"+String.valueOf(point.getLatitudeE6()));
			mapController.setCenter(point);
			mapController.setZoom(16);
			break;
		case R.id.shop_info_loc_btn_confirm:
			returnLocation();
			break;
			
		
		}

	}

	public void onCreate(Bundle savedInstanceState) {
		this.context = this;
		super.onCreate(savedInstanceState);
		if (getParent() != null) {
			parentContext = getParent();
			LayoutInflater inflater = LayoutInflater.from(getParent());
			View view = inflater.inflate(R.layout.shop_info_loc_activity, null);
			setContentView(view);
		} else {
			parentContext = this;
			setContentView(R.layout.shop_info_loc_activity);
		}
		
		MobclickAgent.onError(context);
		
		// 获取传递过来的参数
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			appQuery = bundle.getString("app_query");
		}

		// 初始化页面
		initViews();
		// 初始化地图
		initMap();
		// 读取我当前的位置并获取位置坐标
		loadLocation();
		//弹出信息框，告知用户。
		//获取是否已经显示过提示地图的消息。
		String value = SysConfigRepository.getInstance(context).getConfigValue("CLIENT_DATA_KEY_IN_GET_INFO_LOC_ACTIVITY");
		// An empty config value means the hint has not been shown yet; storing "1" afterwards
		// stops it from appearing again.
		if(value.length()==0){
			new AlertDialog.Builder(parentContext)
			.setTitle("提示")
			.setMessage("如果自动定位不准确，可拖动地图来调整位置坐标。点击[重置]可回到最初的位置(机器GPS自动定位的点)")
			.setPositiveButton("知道了", null).show();
			//告诉本地系统已经提示过了，以避免下次弹出信息框
			SysConfigRepository.getInstance(context).setConfigValue("CLIENT_DATA_KEY_IN_GET_INFO_LOC_ACTIVITY", "1");
		}
		
	}

	public void onResume() {
		App app = (App) this.getApplication();
		// Restarts the shared manager that onPause stops.
		app.mapManager.start();
		super.onResume();
		//前台界面显示
		 MobclickAgent.onResume(context);
	}

	public void onPause() {
		MobclickAgent.onPause(context);
		
		App app = (App) this.getApplication();
		app.mapManager.stop();
		super.onPause();
	}

}
