/*
 * Shows the user's own stored position and a friend's position as markers on a Baidu map, with
 * buttons to jump between them. onCreate reads the extras, builds the views, starts the shared map
 * manager, marks the user's own position and starts a ProgressTask with a FriendLocTask, then
 * looks the sender's number up in the phone's contacts. The friend marker is added only when the
 * friend button is pressed. It uses the friendLatitude and friendLongitude fields, which nothing
 * in this class sets, so they stay 0 unless set from outside. The map manager lives on the App
 * object; onPause stops it and onResume starts it again.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.talrevio.changsha.R;
import com.talrevio.changsha.app.App;
import com.talrevio.changsha.app.MapGeneralListener;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.service.ShareHelper;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.AppUtils;
import com.mobclick.android.MobclickAgent;

public class FriendLocActivity extends MapActivity implements
		View.OnClickListener {

	private static final int REQUEST_NONE = 0;
	private static final int REQUEST_ONE = 1;

	private static final String[] CONTACT_PROJECTION =
	    {
	        "display_name",
	        "data1",
	        "photo_id",
	        "contact_id",
	    };
	/**
	 * The hosting parent activity when there is one, otherwise this activity; dialogs are built on
	 * it.
	 */
	private Context parentContext;
	private Button backButton;
	private Button cmdButton;
	private TextView titleView;
	private LinearLayout myLocLayout;
	private LinearLayout friendLocLayout;
	private ImageView myIcon;
	private ImageView friendIcon;
	View view;
	MapView mapView;
	private Context context;
	MapController mapController;
	private double[] coords;
	double myLongitude = 0;
	double myLatitude = 0;
	double friendLongitude = 0;
	double friendLatitude = 0;
	String appQuery = "";
	private String gspDesc = "";
	private TextView sendUserNumView;
	
	private String sendUserNum = "";
	private TextView extraWordView;
	
	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setVisibility(View.GONE);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("朋友的位置");
		
		extraWordView = (TextView) findViewById(R.id.friend_loc_right_tv_extra_word);
		extraWordView.setText(gspDesc);
		
		sendUserNumView = (TextView) findViewById(R.id.friend_loc_right_tv_send_user_num);
		sendUserNumView.setText(sendUserNum);
		
		myLocLayout = (LinearLayout) findViewById(R.id.friend_loc_ll_btn_my_loc);
		myLocLayout.setOnClickListener(this);
		friendLocLayout = (LinearLayout) findViewById(R.id.friend_loc_ll_btn_friend_loc);
		friendLocLayout.setOnClickListener(this);

		myIcon = (ImageView) findViewById(R.id.friend_loc_img_ic_my);
		friendIcon = (ImageView) findViewById(R.id.friend_loc_img_ic_friend);
	}

	/**
	 * Both icons are reset to their normal images first, which clears whichever was pressed
	 * before; then the pressed image is swapped in for each flag that is true.
	 */
	private void updateIcons(boolean isFriendSelected, boolean isMySelected) {
		friendIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_my_02));
		myIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_my_loc_normal));
		if(isFriendSelected) {
			friendIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_my_02_pressed));
		}
		if(isMySelected) {
			myIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_my_loc_pressed));
		}
		
	}
	
	/**
	 * 读取我当前的位置并标注，然后开始获取位置坐标
	 */
	private void requestMyLocation(){
		String longitudeStr = SysConfigRepository.getInstance(context).getConfigValue("CLIENT_DATA_LONGITUDE");
		String latitudeStr = SysConfigRepository.getInstance(context).getConfigValue("CLIENT_DATA_LATITUDE");
		// If either stored value is empty, both coordinates keep their old values (0 on the first
		// call), and the marker below lands at 0,0.
		if(longitudeStr.length()>0 && latitudeStr.length()>0){
			myLongitude = Double.parseDouble(longitudeStr);
			myLatitude = Double.parseDouble(latitudeStr);
		}
		// The overlay needs mapView and mapController, so initMap must have run before this
		// method.
		addMyOverlay();

		// 在获取定位坐标的时候,开始加载进度条
		new ProgressTask(context, "获取位置坐标", "获取位置坐标...", "", false,
				new FriendLocTask(FriendLocActivity.this)).start();
	}
	/**
	 * 初始化地图
	 */
	private void initMap() {
		App app = (App) this.getApplication();
		// The manager is created and initialised with app.mapKey only while the App field is null;
		// later calls reuse it.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(app.mapKey,new MapGeneralListener());
		}
		// This start pairs with the stop in onPause and the start in onResume.
		app.mapManager.start();
		super.initMapActivity(app.mapManager);
		mapView = (MapView) findViewById(R.id.friend_loc_baidu_mapsView);
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		mapController = mapView.getController();
	}
	
	/**
	 * 根据电话号码查询联系人
	 */
	private void loadContactName(){
        ContentResolver resolver = context.getContentResolver();
        // 查询联系人电话号码
        final Cursor contactsCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                CONTACT_PROJECTION, null, null, null);
        if (contactsCursor != null) {
            // Iterate through list of contacts in cursor
            while (contactsCursor.moveToNext()) {
                // Index 1 is the phone number column and index 0 the display name, following the
                // order in CONTACT_PROJECTION.
                String number = contactsCursor.getString(1);
                if (!TextUtils.isEmpty(number)){
                	String name = contactsCursor.getString(0);
                	//数据库中的电话号码可能会含有空格
                	String t = AppUtils.removeChar(number, ' ');
                	// After a match appends the name, sendUserNum no longer equals any plain
                	// number, so only the first matching contact is used; e.g. "123456" becomes
                	// "123456(A)" and later rows no longer match.
                	if(sendUserNum.equals(t)){
                		//数据库中的电话号码和发送过来的电话号码一致
                		sendUserNum += "("+name+")";
                		sendUserNumView.setText(sendUserNum);
                	}
                }
            }
            contactsCursor.close();
        }
	}
	
	/**
	 * 在My位置上增加一个图层
	 */
	private void addMyOverlay() {
		Drawable marker = context.getResources().getDrawable(R.drawable.ic_cross_01);
		// A Drawable draws nothing until it has bounds; this sizes the marker to its own image.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker
				.getIntrinsicHeight());
		MapItemOverlay itemOverlay = new MapItemOverlay(marker, context);
		// GeoPoint takes integer microdegrees: latitude 28.19 becomes 28190000, and the cast drops
		// any digits past the sixth decimal place.
		GeoPoint point = new GeoPoint((int) (myLatitude* 1E6),(int) (myLongitude * 1E6));
		OverlayItem item = new OverlayItem(point, "我的位置", "");
		itemOverlay.addItem(item);
		// Each call appends a new overlay; earlier ones stay in the overlay list.
		mapView.getOverlays().add(itemOverlay);
		mapController.setZoom(16);
	}
	/**
	 * 在朋友的位置上增加一个图层
	 */
	final void addFriendOverlay() {
		//被查询用户的位置不为0时才显示
		if(friendLongitude!=0 && friendLatitude!=0){
			Drawable marker = context.getResources().getDrawable(R.drawable.ic_my_03);
			marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker
					.getIntrinsicHeight());
			MapItemOverlay itemOverlay = new MapItemOverlay(marker, context);
			GeoPoint point = new GeoPoint((int) (friendLatitude * 1E6),
					(int) (friendLongitude * 1E6));
			OverlayItem item = new OverlayItem(point, "朋友的位置", "");
			itemOverlay.addItem(item);
			// Each press of the friend button adds another marker overlay.
			mapView.getOverlays().add(itemOverlay);
			
			point = new GeoPoint((int) (friendLatitude * 1E6),
					(int) (friendLongitude * 1E6));
			mapController.setCenter(point);
			mapController.setZoom(16);
        }else{
        	//提示缺少朋友位置坐标
        	new AlertDialog.Builder(parentContext)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("无效参数")
			.setMessage("缺少朋友位置坐标参数，无法定位朋友位置。")
			.setPositiveButton("重试", new FriendLocDialogClickListener(this)).show();
        }
	}

	/**
	 * 发送当前的地图中心坐标
	 */
	private void reportMapCenter(){
		GeoPoint point = this.mapView.getMapCenter();
		double jd = point.getLongitudeE6()/1E6;
		double wd = point.getLatitudeE6()/1E6;
		
		ShareHelper.getInstance(parentContext).fetchAndSendSms(
				1,
				9,
				0, jd,wd,
				"");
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
		case R.id.friend_loc_ll_btn_my_loc:
			// Recentres on the stored own position without adding a marker, because addMyOverlay
			// already placed it during onCreate.
			GeoPoint point = new GeoPoint((int) (myLatitude * 1E6),(int) (myLongitude * 1E6));
			mapController.setCenter(point);
			mapController.setZoom(16);
			updateIcons(false, true);
			break;
		case R.id.friend_loc_ll_btn_friend_loc:
			// A press either draws the friend marker and centres on it, or shows the
			// missing-coordinate alert.
			addFriendOverlay();
			updateIcons(true, false);
			break;
		}

	}

	public void onCreate(Bundle savedInstanceState) {
		this.context = this;
		super.onCreate(savedInstanceState);
		// When the activity is hosted inside a parent, the layout is inflated through the parent's
		// inflater and the parent becomes the context for dialogs.
		if (getParent() != null) {
			parentContext = getParent();
			LayoutInflater inflater = LayoutInflater.from(getParent());
			View view = inflater.inflate(R.layout.friend_loc, null);
			setContentView(view);
		} else {
			parentContext = this;
			setContentView(R.layout.friend_loc);
		}
		//错误统计
		MobclickAgent.onError(context);
		
		// A key missing from a present bundle yields null, which replaces the "" default; a deep
		// link brings no sender, so that one keeps "" for loadContactName.
		Bundle bundle = this.getIntent().getExtras();
		// Extras are read before the init calls below because initViews shows gspDesc and
		// sendUserNum. Those calls then run in order: requestMyLocation needs the map from
		// initMap, and loadContactName writes to the view from initViews.
		if (bundle != null) {
			appQuery = bundle.getString("app_query");
			//显示发送者发送过来的额外的信息。
			gspDesc = bundle.getString("gsp_desc");
			sendUserNum = bundle.getString("send_user_num", "");
		}

		// 初始化页面
		initViews();
		// 初始化地图
		initMap();
		// 标注我当前的位置并获取位置坐标
		requestMyLocation();
		//显示"send_user_num"的名字
		loadContactName();
	}

	public void onPause() {
		MobclickAgent.onPause(context);
		App app = (App) this.getApplication();
		// Stops the shared map manager while the screen is hidden; onResume starts it again.
		app.mapManager.stop();
		super.onPause();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		App app = (App) this.getApplication();
		app.mapManager.start();
	}
}
