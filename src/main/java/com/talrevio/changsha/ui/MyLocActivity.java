/*
 * Shows a Baidu map centred on the position saved in the app config, lets the user drag it,
 * re-centre on the saved point, or send the current map centre by SMS through ShareHelper.
 * onCreate must call loadSavedCoordinates before initMap, because initMap centres on those values.
 * The BMapManager lives in App, is created once, and is started and stopped as this screen resumes
 * and pauses. mapView is static, so onDestroy clears it only while it still points at this
 * instance's view.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.talrevio.changsha.R;
import com.talrevio.changsha.app.App;
import com.talrevio.changsha.app.MapGeneralListener;
import com.talrevio.changsha.service.CoordinateParser;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.service.SysConfigRepository;
import com.mobclick.android.MobclickAgent;

/**
 * 我的位置
 *
 */
public class MyLocActivity extends MapActivity implements View.OnClickListener {
	private Context appContext;
	private Context parentContext;
	private TextView titleView;
	private Button backButton;
	private Button sendLocButton;
	static MapView mapView;
	private MapController mapController;
	private LinearLayout myLocLayout;
	static View mapContainerView;
	/**
	 * Start at 0 and are replaced by loadSavedCoordinates during onCreate.
	 */
	private double longitude = 0;
    private double latitude = 0;
    private double[] coordinates;
    private MyLocationOverlay locationOverlay;
    
    private void initViews(){
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		sendLocButton = (Button)findViewById(R.id.btn_cmd);
		sendLocButton.setText("发送位置");
		sendLocButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("我的位置");
		
		myLocLayout = (LinearLayout)findViewById(R.id.my_loc_ll_btn_my_loc);
		myLocLayout.setOnClickListener(this);
    }
    
    /**
     * Reads the saved longitude and latitude strings from the config store and converts them to
     * degrees.
     */
    private void loadSavedCoordinates() {
		SysConfigRepository coorRepo = SysConfigRepository.getInstance(this.appContext);
		longitude = CoordinateParser.toDouble(coorRepo.getConfigValue("CLIENT_DATA_LONGITUDE")); 
		latitude = CoordinateParser.toDouble(coorRepo.getConfigValue("CLIENT_DATA_LATITUDE"));
    }

    /**
     * 初始化地图
     */    
    private void initMap(){        
        App app = (App)this.getApplication();
        // The manager is shared through the Application, so it is created and initialised with the
        // app's map key only on first use; later screens reuse it.
        if (app.mapManager == null) {
        	app.mapManager = new BMapManager(this.getApplication());
        	app.mapManager.init(app.mapKey, new MapGeneralListener());
        }
        app.mapManager.start();
        // Runs before the MapView is looked up and configured below, so the activity is bound to
        // the started manager first.
        super.initMapActivity(app.mapManager);
     
        mapView = (MapView) findViewById(R.id.my_loc_baidu_mapsView);
        mapView.setBuiltInZoomControls(true);
        mapView.setDrawOverlayWhenZooming(true);
        mapController = mapView.getController();
        
        locationOverlay = new MyLocationOverlay(this, mapView);
        locationOverlay.disableMyLocation();
        locationOverlay.disableCompass();
        
        //设置初始位置
        GeoPoint point = new GeoPoint((int) (latitude * 1E6),(int) (longitude * 1E6));
		mapController.setCenter(point);
		mapController.setZoom(16);
    }
    
    private void sendCurrentLocation(){
    	// Sends the current map centre, not the saved point, so dragging the map changes the
    	// position that is sent. E6 values are divided back to degrees, e.g. 112500000 becomes
    	// 112.5.
    	GeoPoint point = mapView.getMapCenter();
    	double lon = (double)point.getLongitudeE6()/(double)1E6;
    	double lat = (double)point.getLatitudeE6()/(double)1E6;
    	String smsContent = "";
    	
    	ShareHelper.getInstance(parentContext).fetchAndSendSms(1, 9, 0, lon, lat, smsContent);
    }
	
    @Override
    protected boolean isRouteDisplayed() {                //必须要重写的方法
        return false;
    }
	
    public void onClick(View v) {
    	GeoPoint point;
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.my_loc_ll_btn_my_loc:
				// Rebuilds the same point as initMap and restores zoom 16, undoing any drag or
				// zoom by the user.
				point = new GeoPoint((int) (latitude * 1E6),(int) (longitude * 1E6));
				mapController.setCenter(point);
				mapController.setZoom(16);
				break;
			case R.id.btn_cmd:
				sendCurrentLocation();
				break;
			default:
				break;
		}		
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	appContext = this;
        // Unlike the list screens, super.onCreate runs before setContentView here.
        super.onCreate(savedInstanceState);
        if(this.getParent() != null){
			parentContext = this.getParent();
			View view = LayoutInflater.from(getParent()).inflate(R.layout.my_loc, null);
			setContentView(view);
		}
		else{
			parentContext = this;
			setContentView(R.layout.my_loc);
		}			
        MobclickAgent.onError(appContext);
        
		getIntent().getExtras();
		loadSavedCoordinates();
		initViews();
		initMap();
		
		//提示
		SysConfigRepository cnfg = SysConfigRepository.getInstance(this.appContext);
		// An empty flag means the hint has not been shown yet; writing "1" afterwards stops it
		// from appearing on later visits.
		if(cnfg.getConfigValue("CLIENT_DATA_KEY_IN_MY_LOC_ACTIVITY").length() == 0){
			// Built on parentContext so that, when embedded, the dialog attaches to the hosting
			// activity's window.
			AlertDialog.Builder dlgBldr = new AlertDialog.Builder(parentContext);
			dlgBldr.setTitle("提示");
			dlgBldr.setMessage("如果自动定位不准确，可拖动地图来调整位置坐标。点击[我的位置]可回到最初的位置(机器GPS自动定位的点)");
			dlgBldr.setPositiveButton("知道了", null);
			dlgBldr.show();
			//只出现一次
			cnfg.setConfigValue("CLIENT_DATA_KEY_IN_MY_LOC_ACTIVITY", "1");
		}			
    }

    public void onPause() {
        MobclickAgent.onPause(appContext);
        ((App)this.getApplication()).mapManager.stop();
        super.onPause();
    }
    
    public void onResume() {
    	((App)this.getApplication()).mapManager.start();
    	super.onResume();
		MobclickAgent.onResume(appContext);
    }

    @Override
    protected void onDestroy() {
    	// Another instance may have replaced the static mapView since this one was created, so it
    	// is cleared only if it still refers to this activity's own map view.
    	if (mapView == findViewById(R.id.my_loc_baidu_mapsView)) {
    		mapView = null;
    	}
    	super.onDestroy();
    }
	
}
