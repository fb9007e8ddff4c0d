/*
 * Lets a logged-in user pick a meeting location on a Baidu map and send it, with an optional
 * message, to a phone number. onCreate wires the views, attaches the application-wide BMapManager,
 * reads stored coordinates and loads landmark data through ProgressTask jobs, then shows a usage
 * hint. onResume and onPause start and stop the map manager and the location listener as a pair.
 * The location sent is the point at the map center when submit is pressed, not
 * meetLongitude/meetLatitude, so dragging the map adjusts it. Landmarks are browsed in cascading
 * WheelView columns, where selecting a row fills the next column with that row's children.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.talrevio.changsha.R;
import com.talrevio.changsha.adapter.PositionAdapter;
import com.talrevio.changsha.app.App;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.config.LocationMenu;
import com.talrevio.changsha.model.PositionInfo;
import com.talrevio.changsha.service.PositionCache;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppUtils;
import com.talrevio.changsha.utility.LogUtil;
import com.talrevio.widget.wheel.WheelView;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick handles every button and tab in the layout by switching on the view id.
 */
public class SendMeetLocActivity extends MapActivity implements View.OnClickListener {

	static View rootView;

	private Button backButton;
	private Button commandButton;
	private TextView titleView;
	private LinearLayout myLocLayout, searchLocLayout, selectPosLayout;
	private ImageView myLocIcon, searchIcon, selectIcon;
	private EditText wordInput;
	private EditText phoneInput;
	private Button addContactButton;
	private Button submitButton;

	/**
	 * These stay 0 when no stored coordinates parse, and the my-location tab then centers the map
	 * on 0,0.
	 */
	double myLongitude = 0, myLatitude = 0;
	/**
	 * showMeetingPoint treats a zero in either value as meaning there is no meeting point.
	 */
	double meetLongitude = 0, meetLatitude = 0;

	double[] centerCoords;

	MKSearch searcher;
	String note;
	/**
	 * Defaults to empty, but becomes null if the intent has extras without an "app_query" key.
	 */
	String appQuery = "";

	/**
	 * After initMap this refers to the same instance as App.mapManager.
	 */
	BMapManager mapManager;

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(activityContext);
		App ma = (App) this.getApplication();
		// Location updates are removed before the manager stops, mirroring the order used in
		// onResume.
		ma.mapManager.getLocationManager().removeUpdates(locationListener);
		ma.mapManager.stop();
		super.onPause();
	}

	@Override
	public void onResume() {
		// The check reads App.mapManager but starts the field; both hold the same object, because
		// onCreate runs initMap before the first onResume.
		if (((App) this.getApplication()).mapManager != null) {
			mapManager.start();
			mapManager.getLocationManager().requestLocationUpdates(locationListener);
		}
		// Running this on every resume means a user who returns from the login screen without
		// logging in is prompted again.
		checkLoginState();
		super.onResume();
		MobclickAgent.onResume(activityContext);
	}

	/**
	 * 百度地图使用的一些组件
	 */
	static MapView mapView;
	MapController mapController;

	ProgressDialog progressDialog;

	Context activityContext;
	/**
	 * When this activity is hosted inside another, dialogs are built on the parent, so this must
	 * be set before initViews creates the progress dialog.
	 */
	Context dialogContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityContext = this;
		super.onCreate(savedInstanceState);

		// A hosted activity inflates its layout with the parent's inflater.
		if (getParent() != null){
			dialogContext = getParent();
			LayoutInflater factory = LayoutInflater.from(getParent());
			View destView = factory.inflate(R.layout.send_meet_loc, null);
			setContentView(destView);
		}else {
			dialogContext = this;
			setContentView(R.layout.send_meet_loc);
		}

		MobclickAgent.onError(activityContext);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			appQuery = extras.getString("app_query");
		}

		// Order matters: initMap needs the inflated layout to find the MapView, and the dialogs
		// need dialogContext set above.
		initViews();
		initMap();
		locateMyPosition();
		loadLandmarks();
		showTipDialog();

	}

	private void sendLocation(final double longitude, final double latitude,
			final String message, final String phone) {
		// The send itself runs inside SendLocationTask; ProgressTask supplies the "sending
		// location" progress text and the success message.
		ProgressTask progressTask = new ProgressTask(dialogContext, "发送位置",
				"正在发送位置信息", "发送位置成功", true,
				new SendLocationTask(this, longitude, latitude, message, phone));
		progressTask.start();

	}

	private void initViews() {
		backButton = (Button)this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		commandButton = (Button)this.findViewById(R.id.btn_cmd);
		// Labelled "landmarks"; tapping it runs initLandmarkData to open the wheel picker.
		commandButton.setText("地标");
		commandButton.setOnClickListener(this);

		titleView = (TextView)this.findViewById(R.id.tv_title);
		titleView.setText(LocationMenu.findById(LocationMenu.TYPE_PLACE).getClassName());

		myLocLayout = (LinearLayout)this.findViewById(R.id.send_meet_loc_ll_btn_my_loc);
		myLocLayout.setOnClickListener(this);

		selectPosLayout = (LinearLayout)this.findViewById(R.id.send_meet_loc_ll_btn_select_pos);
		selectPosLayout.setOnClickListener(this);

		searchLocLayout = (LinearLayout)this.findViewById(R.id.send_meet_loc_ll_btn_search_loc);
		searchLocLayout.setOnClickListener(this);


		myLocIcon = (ImageView)this.findViewById(R.id.send_meet_loc_img_ic_my);
		searchIcon = (ImageView)this.findViewById(R.id.send_meet_loc_img_ic_search);
		selectIcon = (ImageView)this.findViewById(R.id.send_meet_loc_img_ic_select);

		this.wordInput = (EditText)this.findViewById(R.id.send_meet_loc_et_extra_word);
		this.phoneInput = (EditText)this.findViewById(R.id.send_meet_loc_et_extra_acceptedusernum);

		this.addContactButton = (Button)this.findViewById(R.id.send_meet_loc_btn_extra_acceptedusernum);
		this.addContactButton.setOnClickListener(this);

		this.submitButton = (Button)this.findViewById(R.id.send_meet_loc_btn_submit);
		this.submitButton.setOnClickListener(this);

		initProgressDialog();

	}

	/**
	 * The spinner dialog is configured once and cancelled at once, so it starts hidden until
	 * something shows it.
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(dialogContext);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(
				activityContext.getResources().getString(R.string.loading));
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.cancel();
	}

	private void locateMyPosition() {
		String sLongitude = SysConfigRepository.getInstance(activityContext)
		.getConfigValue("CLIENT_DATA_LONGITUDE");
		String sLatitude = SysConfigRepository.getInstance(activityContext)
		.getConfigValue("CLIENT_DATA_LATITUDE");
		// Both stored strings must be non-empty or the previous values (initially 0) are kept; a
		// non-numeric value would make parseDouble throw NumberFormatException.
		if ((sLongitude.length() > 0) && (sLatitude.length() > 0)) {
			myLongitude = Double.parseDouble(sLongitude);
			myLatitude = Double.parseDouble(sLatitude);
		}

		// The stored values above serve as the starting position until LoadCoordinatesTask
		// finishes.
		ProgressTask progressTask = new ProgressTask(activityContext, "获取位置坐标",
				"获取位置坐标...", "", false, new LoadCoordinatesTask(this));
		progressTask.start();

	}

	private void initMap() {
		App app = (App) this.getApplication();
		// The manager is created and initialised with the app's map key only once, then shared by
		// every map screen through App.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(app.mapKey,
					new com.talrevio.changsha.app.MapGeneralListener());
		}
		mapManager = app.mapManager;

		// The manager is started before initMapActivity, which attaches this activity to it.
		mapManager.start();
		super.initMapActivity(mapManager);

		mapView = (MapView) this.findViewById(R.id.send_meet_loc_baidu_mapsView);
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);

		mapController = mapView.getController();

	}

	private void showTipDialog() {
		// Tells the user that dragging the map adjusts the coordinates and that the my-location
		// tab returns to the original GPS point.
		new AlertDialog.Builder(dialogContext).setTitle("提示").setMessage(
				"如果自动定位不准确，可拖动地图来调整位置坐标。" + "点击[我的位置]可回到最初的位置"
				+ "(机器GPS自动定位的点)").setPositiveButton("知道了", null).show();
	}

	private void loadLandmarks() {
		ProgressTask progressTask = new ProgressTask(
				dialogContext, "初始化",
				activityContext.getResources().getString(R.string.loading),
				"获取地标失败。", "", false, true, false, null, new LoadCityTask(this));
		progressTask.start();
	}

	private Handler handler = new Handler();

	/**
	 * Registered in onResume and removed in onPause.
	 */
	private LocationListener locationListener = new LocationUpdateListener(this);

	private void checkLoginState() {
		// An empty user id counts as logged out; the non-cancelable dialog leaves only two
		// choices, redirect to login or finish this activity.
		if (UserAccountService.getInstance(activityContext).getUserId().length() == 0) {
			new AlertDialog.Builder(dialogContext)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("未登陆")
					.setMessage("您还未登陆，无法发送位置，请先登录。")
					.setCancelable(false)
					.setPositiveButton("我要登陆", new MeetLocLoginRedirectListener(this))
					.setNegativeButton("放弃", new FinishClickListener(this))
					.show();
		}
	}

	private void initLandmarkData() {
		ProgressTask progressTask = new ProgressTask(dialogContext, "初始化数据",
				"正在初始化地标数据...", "", true, new ShowPosWheelTask(this));
		progressTask.start();

	}

	/**
	 * 弹出一个对话框，让用户输入搜索名词
	 */
	private void showSearchDialog() {
		// A new EditText is made for each dialog and stored in the field so SearchClickListener
		// reads the text of the dialog just shown.
		searchInput = new EditText(dialogContext);
		new AlertDialog.Builder(dialogContext)
				.setTitle("请输入搜索的地点名词")
				.setIcon(android.R.drawable.ic_dialog_info).setView(searchInput)
				.setPositiveButton("确定", new SearchClickListener(this))
				.setNegativeButton("取消", null).show();
	}

	EditText searchInput;

	/**
	 * 初始化地图上的地标
	 */
	final void showMeetingPoint() {
		// When no meeting point is set, the else branch centers on the user's own position at the
		// same zoom level.
		if ((meetLongitude != 0) && (meetLatitude != 0)) {
			Resources r = activityContext.getResources();
			Drawable targetDrawable = r.getDrawable(R.drawable.ic_my_03);
			targetDrawable.setBounds(0, 0, targetDrawable.getIntrinsicWidth(),
					targetDrawable.getIntrinsicHeight());
			TitleOverlay titleOverlay = new TitleOverlay(targetDrawable,
					activityContext);

			// Baidu GeoPoints take microdegrees: latitude 28.19 becomes 28190000, and the int cast
			// truncates toward zero.
			GeoPoint point = new GeoPoint((int) (meetLatitude * 1E6),
					(int) (meetLongitude * 1E6));
			OverlayItem overlayItem = new OverlayItem(point, "约会地点", "");

			titleOverlay.addItem(overlayItem);
			// Each call adds a new overlay; overlays already on the map are left in place.
			mapView.getOverlays().add(titleOverlay);


			GeoPoint centerPoint = new GeoPoint((int) (meetLatitude * 1E6),
					(int) (meetLongitude * 1E6));

			mapController.setCenter(centerPoint);
			mapController.setZoom(16);
		} else {
			GeoPoint centerPoint = new GeoPoint((int) (myLatitude * 1E6),
					(int) (myLongitude * 1E6));
			mapController.setCenter(centerPoint);
			mapController.setZoom(16);
		}

	}

	private void updateTabIcons(boolean isSearchPressed, boolean isMyLocPressed,
			boolean isSelectPressed) {

		// All three icons are first reset to normal, so at most the flagged ones end up pressed.
		searchIcon.setImageDrawable(activityContext.getResources().getDrawable(
				R.drawable.main_tab_search_normal));
		myLocIcon.setImageDrawable(activityContext.getResources().getDrawable(
			R.drawable.ic_my_loc_normal));
		selectIcon.setImageDrawable(activityContext.getResources().getDrawable(
				R.drawable.ic_pos_loc_normal));

		if (isSearchPressed){
			searchIcon.setImageDrawable(
					activityContext.getResources().getDrawable(
							R.drawable.main_tab_search_pressed));
		}

		if (isMyLocPressed){
			myLocIcon.setImageDrawable(
					activityContext.getResources().getDrawable(
							R.drawable.ic_my_loc_pressed));
		}

		if (isSelectPressed){
			selectIcon.setImageDrawable(
					activityContext.getResources().getDrawable(
							R.drawable.ic_pos_loc_pressed));
		}


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_back:
			this.finish();
			break;

		case R.id.send_meet_loc_ll_btn_my_loc:
			updateTabIcons(false, true, false);
			// Jumps back to the stored position, not to the current map center.
			GeoPoint myPoint = new GeoPoint(
					(int)(myLatitude * 1E6),
					(int)(myLongitude * 1E6));
			LogUtil.debug("centerPoint jd:" + String.valueOf(myPoint.getLongitudeE6()));
			LogUtil.debug("centerPoint wd:" + String.valueOf(myPoint.getLatitudeE6()));
			mapController.setCenter(myPoint);
			mapController.setZoom(16);
			break;

		case R.id.send_meet_loc_ll_btn_search_loc:
			updateTabIcons(true, false, false);
			showSearchDialog();
			break;

		case R.id.send_meet_loc_ll_btn_select_pos:
			updateTabIcons(false, false, true);
			showContactList();
			break;

		case R.id.btn_cmd:
			initLandmarkData();
			break;


		case R.id.send_meet_loc_btn_extra_acceptedusernum:
			pickContact();
			break;

		case R.id.send_meet_loc_btn_submit:
			submitMeetLocation();
			break;

		default:
			break;
		}
	}

	private void searchNearbyPoi(){

		// Reads the current map center, converting microdegrees back to degrees (28190000 becomes
		// 28.19), and passes it with the message text to ShareHelper.
		GeoPoint centerPoint = mapView.getMapCenter();

		double longitude = (centerPoint.getLongitudeE6() / 1E6);
		double latitude = (centerPoint.getLatitudeE6() / 1E6);
		String message = wordInput.getText().toString();

		ShareHelper.getInstance(dialogContext)
			.fetchAndSendSms(
				2,
				9,
				0,
				longitude, latitude, message);

	}

	private void submitMeetLocation(){

		// The map center is what gets sent, so the point the user dragged to is the one used.
		GeoPoint centerPoint = mapView.getMapCenter();

		double longitude = (centerPoint.getLongitudeE6() / 1E6);
		double latitude = (centerPoint.getLatitudeE6() / 1E6);

		String message = wordInput.getText().toString();
		String num = phoneInput.getText().toString();
		// An empty or invalid number shows an error dialog instead of sending anything.
		if ((num.length() > 0) && (AppUtils.isPhoneNumber(num))) {
			sendLocation(longitude, latitude, message, num);

		} else {
			new AlertDialog.Builder(dialogContext).setTitle("注意")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("请输入合法的手机号码!").setPositiveButton("确定",
							new DismissClickListener(this)).show();
		}

	}

	/**
	 * Matched in onActivityResult to recognise the contact picker's result.
	 */
	private final int pickRequestCode = 1;


	/**
	 * Keeps the raw number as looked up, before spaces are filtered out for display.
	 */
	private String selectedPhone = "";


	protected void pickContact() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, pickRequestCode);
	}

	/**
	 * The adapter is built over this same list, so rows added to it appear in later contact-list
	 * dialogs.
	 */
	List contacts = new ArrayList();

	PositionAdapter contactAdapter = null;

	int pendingIndex = 0;

	protected void showContactList() {
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		// The adapter is created once and reused by every later dialog.
		if (contactAdapter == null) {
			contactAdapter = new PositionAdapter(dialogContext, contacts);
		}
		builder.setAdapter(contactAdapter, new CityPickListener(this));
		AlertDialog adlg = builder.create();
		adlg.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case pickRequestCode:
			// A cancelled pick or missing data leaves the phone field unchanged.
			if ((resultCode == android.app.Activity.RESULT_OK) && (data != null)) {
				Uri uri = data.getData();
				// The last segment of the returned contact URI is used as the contact id for the
				// phone lookup.
				String contactId = uri.getLastPathSegment();
				selectedPhone = AppUtils.getPhoneNumber(dialogContext, contactId);
				// The number is shown with ' ' filtered out, so a formatted contact number can
				// pass isPhoneNumber.
				phoneInput.setText(AppUtils.filterChar(selectedPhone, ' '));

			}
			break;
		default:
			break;
		}
	}


  //------------ 地标选择方法------------------------

	private int wheelSelections[][] = new int[3][100];

	/**
	 * Remembers which WheelView already has a listener, so refilling a column does not stack
	 * duplicate listeners.
	 */
	private WheelView[] listenedWheels = new WheelView[3];

	/**
	 * The number of wheels here limits how deep the cascade can go.
	 */
	List wheelViews = null;

	/**
	 * Always the most recently selected row of any column, so after a cascade it is the deepest
	 * auto-selected district.
	 */
	PositionInfo selectedDistrict = null;

	List districts;

	/**
	 * Fills a column with the districts whose parent is parentId. wheelSelections, with 3 wheels
	 * by 100 rows, maps each row back to its index in districts, so a column is limited to 100
	 * rows.
	 */
	final void fillWheelColumn(int wheelIdx, int parentId) {
		WheelView wheelView = (WheelView) wheelViews.get(wheelIdx);
		PositionCache pc = PositionCache.getInstance(activityContext);
		List filteredList = pc.filterByParentId(parentId, districts);
		// remember, for every row of this wheel, its index in districts
		for (int i = 0; i < filteredList.size(); i++) {
			int sourceIndex;
			// Matching is by reference; a row not found in districts would record districts.size()
			// as its index.
			for (sourceIndex = 0; sourceIndex < districts.size(); sourceIndex++)
				if (districts.get(sourceIndex) == filteredList.get(i))
					break;

			this.wheelSelections[wheelIdx][i] = sourceIndex;
		}

		wheelView.setAdapter(new CityWheelAdapter(filteredList));
		wheelView.setVisibleItems(5);
		wheelView.setVisibility(View.VISIBLE);
		// Selecting row 0 of a non-empty column cascades at once: onWheelItemSelected may call
		// back into this method for the next column.
		if (wheelView.getAdapter().getItemsCount() > 0){
			wheelView.setCurrentItem(0);
			this.onWheelItemSelected(wheelIdx, 0);
		}

		if (listenedWheels[wheelIdx] != wheelView) {
			wheelView.addChangingListener(new WheelChangeListener(this, wheelIdx));
			listenedWheels[wheelIdx] = wheelView;
		}
	}

	final void onWheelItemSelected(int wheelIndex, int selectedIndex) {
		// Columns below the changed one are hidden first; only those that still have children are
		// shown again by fillWheelColumn.
		for (int idx = wheelIndex + 1; idx < wheelViews.size(); idx++) {
			WheelView wv = (WheelView) wheelViews.get(idx);
			wv.setVisibility(View.GONE);
		}

		LogUtil.debug((new StringBuilder()).append("selectedPos:").append(
				String.valueOf(wheelSelections[wheelIndex][selectedIndex])).toString());
		// For example, choosing row 2 of wheel 0 where wheelSelections[0][2] is 7 makes
		// districts.get(7) the selection, and its posId becomes the parent for wheel 1.
		selectedDistrict = (PositionInfo) districts.get(
			wheelSelections[wheelIndex][selectedIndex]);
		PositionCache pc = PositionCache.getInstance(activityContext);
		List filteredList = pc.filterByParentId(
			((PositionInfo) districts.get(this.wheelSelections[wheelIndex][selectedIndex]))
					.getPosId(), districts);
		// A district with no children ends the cascade, and deeper columns stay hidden.
		if (filteredList.size() > 0){
			fillWheelColumn(wheelIndex + 1,
				((PositionInfo) districts.get(
					this.wheelSelections[wheelIndex][selectedIndex])).getPosId()
					);
		}

	}

}
