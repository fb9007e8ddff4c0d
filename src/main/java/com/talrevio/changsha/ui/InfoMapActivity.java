/*
 * Shows one information item as a marker on a map. The user can recentre on the item or on their
 * stored own position, share the location, or report a wrong position. onCreate reads the item's
 * coordinates, title and address from the extras and the user's coordinates from the system
 * config, then builds the views, the map and the marker in that order. A map manager kept on the
 * App object is reused, and onResume and onPause start and stop it along with location updates and
 * the my-location overlay.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.talrevio.changsha.R;
import com.talrevio.changsha.app.App;
import com.talrevio.changsha.app.MapGeneralListener;
import com.talrevio.changsha.model.SharedCounter;
import com.talrevio.changsha.service.CoordinateParser;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.AppLogger;
import com.talrevio.changsha.utility.AppUtils;
import com.mobclick.android.MobclickAgent;

public class InfoMapActivity extends MapActivity implements View.OnClickListener {
	static View popupView;

	private MapController mapController;

	private BMapManager mapManager = null;

	/**
	 * Static, so it is shared by all instances; each onCreate reassigns it in initMapView.
	 */
	static MapView mapView = null;

	private MyLocationOverlay locationOverlay;

	/**
	 * context is always this activity. parentContext is the hosting parent when this activity runs
	 * embedded (getParent() non-null) and this activity otherwise; dialogs and ShareHelper are
	 * given parentContext.
	 */
	Context context;
	Context parentContext;

	private Button backButton;
	private LinearLayout myLocationLayout;
	private LinearLayout sendFriendLayout;
	private LinearLayout reportErrorLayout;

	private Button commandButton;
	private TextView titleView;

	private Handler handler = new Handler();

	private ProgressDialog loadingDialog;

	/**
	 * Item position in decimal degrees from the gps_jd and gps_wd extras. A 0 in either one means
	 * the item has no position.
	 */
	double itemLongitude = 0;
	double itemLatitude = 0;


	private String title;
	private String address;

	private boolean showNameFlag = false;
	private boolean showAddressFlag = false;

	int moduleId;
	int infoId;

	private LocationListener locationListener = new InfoMapLocationListener(this);

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		commandButton = (Button) findViewById(R.id.btn_cmd);
		commandButton.setText("刷新");
		commandButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);

		sendFriendLayout = (LinearLayout) findViewById(R.id.info_map_ll_btn_send_friend);
		sendFriendLayout.setOnClickListener(this);

		myLocationLayout = (LinearLayout) findViewById(R.id.info_map_ll_btn_my_loc);
		myLocationLayout.setOnClickListener(this);

		reportErrorLayout = (LinearLayout) findViewById(R.id.info_map_ll_btn_report_error);
		reportErrorLayout.setOnClickListener(this);

		initLoadingDialog();
	}

	private void initLoadingDialog() {
		loadingDialog = new ProgressDialog(parentContext);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(context.getResources().getString(R.string.loading));
		loadingDialog.setIndeterminate(false);
		loadingDialog.setCancelable(false);
		loadingDialog.cancel();
	}

	double myLongitude = 0;
	double myLatitude = 0;

	/**
	 * Parses the stored CLIENT_DATA_LONGITUDE and CLIENT_DATA_LATITUDE config values. These back
	 * the fallback centre in showItemOverlay and the my-location button, not a live fix.
	 */
	private void loadMyLocation() {
		myLongitude = CoordinateParser.parseCoordinate(SysConfigRepository.getInstance(context)
				.getConfigValue("CLIENT_DATA_LONGITUDE"));
		myLatitude = CoordinateParser.parseCoordinate(SysConfigRepository.getInstance(context)
				.getConfigValue("CLIENT_DATA_LATITUDE"));
	}

	private void initMapView() {
		App app = (App) this.getApplication();
		// Built and initialised only when App holds none yet, then stored there so later map
		// screens reuse it. It is started and passed to initMapActivity before the MapView is
		// looked up.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(app.mapKey, new MapGeneralListener());
		}
		mapManager = app.mapManager;
		mapManager.start();
		super.initMapActivity(mapManager);

		mapView = (MapView) findViewById(R.id.info_map_baidu_mapsView);
		mapView.setBuiltInZoomControls(true); // 设置启用内置的缩放控件
		mapView.setDrawOverlayWhenZooming(true);

		locationOverlay = new MyLocationOverlay(this, mapView);
		locationOverlay.enableMyLocation();
		locationOverlay.enableCompass();
		mapView.getOverlays().add(locationOverlay);

		mapController = mapView.getController(); // 得到mMapView的控制权,可以用它控制和驱动平移和缩放
	}

	private void showItemOverlay() {
		// Either coordinate being 0 skips the marker and centres on the user's stored position
		// instead.
		if (itemLongitude != 0 && itemLatitude != 0) {
			Drawable marker = context.getResources().getDrawable(R.drawable.info_map_overlay);
			marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());

			MapBubbleOverlay itemOverlay = new MapBubbleOverlay(marker, context, showNameFlag,
					showAddressFlag);
			// GeoPoint takes integer microdegrees: a latitude of 28.19 becomes 28190000, and the
			// cast drops any fraction beyond six decimal places.
			GeoPoint p0 = new GeoPoint((int) (itemLatitude * 1E6), (int) (itemLongitude * 1E6));
			OverlayItem overlayitem = new OverlayItem(p0, title, address);
			itemOverlay.addItem(overlayitem);
			mapView.getOverlays().add(itemOverlay);

			GeoPoint point = new GeoPoint((int) (itemLatitude * 1E6), (int) (itemLongitude * 1E6));
			mapController.setCenter(point);
			// Every recentring in this class uses zoom level 16.
			mapController.setZoom(16);
		} else {
			GeoPoint point = new GeoPoint((int) (myLatitude * 1E6), (int) (myLongitude * 1E6));
			mapController.setCenter(point);
			mapController.setZoom(16);
		}
	}

	private void shareLocation() {
		ShareHelper shareHelper = ShareHelper.getInstance(parentContext);

		// The item coordinates are sent as they are, including 0 when the item has no position.
		shareHelper.fetchAndSendSms(3, moduleId, infoId, itemLongitude, itemLatitude, "");
	}

	private void showReportErrorDialog() {
		// Confirming hands off to MapErrorReportClickListener, which receives this activity;
		// cancelling only closes the dialog.
		new AlertDialog.Builder(parentContext)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("信息报错")
				.setMessage("位置标注有错误，不准确？")
				.setPositiveButton("确定",
						new MapErrorReportClickListener(this)).setNegativeButton("取消", null)
				.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.context = this;
		super.onCreate(savedInstanceState);

		// When embedded, the layout is inflated through the parent's inflater.
		if (this.getParent() != null) {
			parentContext = this.getParent();
			LayoutInflater localinflate = LayoutInflater.from(this.getParent());
			View localView = localinflate.inflate(R.layout.info_map_activity, null);
			this.setContentView(localView);
		} else {
			parentContext = this;
			this.setContentView(R.layout.info_map_activity);
		}

		MobclickAgent.onError(this.context);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			itemLongitude = extras.getDouble("gps_jd");
			itemLatitude = extras.getDouble("gps_wd");
			title = extras.getString("info_title");
			address = extras.getString("info_address");
			infoId = extras.getInt("info_id");
			moduleId = extras.getInt("moduleID");
		}

		// Both flags derive from the two SharedCounter values and are passed to MapBubbleOverlay
		// when the marker is built.
		showNameFlag = AppUtils.shouldShowName(SharedCounter.getFirstValue(),
				SharedCounter.getSecondValue());
		showAddressFlag = AppUtils.shouldShowAddress(SharedCounter.getFirstValue(),
				SharedCounter.getSecondValue());

		// Order matters: title is read before initViews shows it, the map must exist before a
		// marker is added, and the user position must be loaded before showItemOverlay can fall
		// back to it.
		loadMyLocation();
		initViews();
		initMapView();
		showItemOverlay();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onResume() {
		App app = (App) this.getApplication();
		// Restarts what onPause stops and registers the listener that onPause removes, all before
		// super.onResume.
		if (app.mapManager != null) {
			locationOverlay.enableMyLocation();
			locationOverlay.enableCompass(); // 打开指南针
			mapManager.start();
			mapManager.getLocationManager().requestLocationUpdates(locationListener);
		}
		super.onResume();

		MobclickAgent.onResume(this.context);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(this.context);

		App app = (App) this.getApplication();
		// Undoes onResume: removes the location listener, stops overlay tracking and compass, then
		// stops the shared manager.
		app.mapManager.getLocationManager().removeUpdates(locationListener);
		locationOverlay.disableMyLocation();
		locationOverlay.disableCompass(); // 关闭指南针
		app.mapManager.stop();

		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_map_ll_btn_send_friend:
			shareLocation();
			break;
		case R.id.info_map_ll_btn_my_loc:
			// Uses the stored user coordinates loaded in onCreate.
			GeoPoint point = new GeoPoint((int) (myLatitude * 1E6), (int) (myLongitude * 1E6));
			mapController.setCenter(point);
			mapController.setZoom(16);
			break;
		case R.id.info_map_ll_btn_report_error:
			showReportErrorDialog();
			break;
		case R.id.btn_cmd:
			AppLogger.info("infojd:" + itemLongitude);
			AppLogger.info("infowd:" + itemLatitude);
			// Recentres on the item only when both coordinates are nonzero; otherwise the tap only
			// logs them.
			if (itemLongitude != 0 && itemLatitude != 0) {
				AppLogger.info("设置地图zoom级别");
				// point was declared in the my-location case; switch cases share one scope, so it
				// is assigned here without a new declaration.
				point = new GeoPoint((int) (itemLatitude * 1E6), (int) (itemLongitude * 1E6));
				mapController.setCenter(point);
				mapController.setZoom(16);
			}
			break;
		case R.id.btn_back:
			this.finish();
			break;
		}
	}
}
