/*
 * Shows one hotel order's details and lets the user cancel the order or share the previous page by
 * SMS. onCreate reads the order id and sharing data from the intent extras and binds the views. It
 * then starts a ProgressTask whose HotelOrderLoadCallback receives this activity. updateViews
 * renders the package-visible order field, which this class never assigns itself. Cancelling
 * passes through a confirmation dialog whose listener is also handed this activity, and
 * cancelOrder starts a second ProgressTask. When the activity is embedded in a parent activity,
 * dialogs and sharing use that parent as their context.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.HotelOrder;
import com.talrevio.changsha.service.HotelManager;
import com.talrevio.changsha.service.ShareHelper;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;

public class HotelOrderDetailActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Set to this in onCreate; used for the progress tasks and HotelManager.
	 */
	Context context;
	/**
	 * The parent activity when embedded, otherwise this; every dialog and the ShareHelper are
	 * built on it.
	 */
	private Context parentContext;

	/**
	 * 订单ID
	 */
	int hotelOrderId;

	/**
	 * 上一页ID，用于分享
	 */
	private int infoId;
	/**
	 * 上一页标题
	 */
	private String infoTitle;
	/**
	 * 上一页地址
	 */
	private String infoAddress;
	/**
	 * GPS
	 */
	private double gpsLongitude,gpsLatitude;

	private Button backButton, commandButton, sendFriendButton;
	private TextView titleView;

	private TextView hotelNameView;

	private TextView orderIdView;

	private TextView orderStatusView;

	private TextView addressView;

	private TextView roomTypeView;

	private TextView dateInView;

	private TextView dateOutView;

	private TextView userNameView;

	private TextView contactView;

	private TextView myTelView;

	private TextView orderPriceView;

	private TextView isEatView;
	
	/**
	 * Loaded order; while it is null, updateViews only handles the confirmation notice and leaves
	 * every view as it is.
	 */
	HotelOrder order;

	private final Handler handler = new Handler();
	private TextView isNetView;
	/**
	 * Taken from the "flag" extra; it is cleared after the notice is shown once, so later calls to
	 * updateViews do not repeat it.
	 */
	private boolean showConfirmDialog=false;

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		// The button is labelled for cancelling here, but updateViews decides whether it is
		// visible from the order status.
		commandButton = (Button) findViewById(R.id.btn_cmd);
		commandButton.setText("取消订单");
		commandButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("酒店订单详情");

		sendFriendButton = (Button) findViewById(R.id.hotel_order_detail_btn_send_friend);
		sendFriendButton.setOnClickListener(this);

		hotelNameView = (TextView) findViewById(R.id.hotel_order_detail_tv_hotel_name);

		orderIdView = (TextView) findViewById(R.id.hotel_order_detail_tv_order_id);
		orderStatusView = (TextView) findViewById(R.id.hotel_order_detail_tv_order_status);

		addressView = (TextView) findViewById(R.id.hotel_order_detail_tv_address);

		roomTypeView = (TextView) findViewById(R.id.hotel_order_detail_tv_room_type);
		dateInView = (TextView) findViewById(R.id.hotel_order_detail_tv_date_in);
		dateOutView = (TextView) findViewById(R.id.hotel_order_detail_tv_date_out);
		userNameView = (TextView) findViewById(R.id.hotel_order_detail_tv_user_name);
		contactView = (TextView) findViewById(R.id.hotel_order_detail_tv_user_lian_xi);
		myTelView = (TextView) findViewById(R.id.hotel_order_detail_tv_my_tel);
		orderPriceView = (TextView) findViewById(R.id.hotel_order_detail_tv_order_price);
		isNetView = (TextView) findViewById(R.id.hotel_order_detail_tv_is_net);
		isEatView = (TextView) findViewById(R.id.hotel_order_detail_tv_is_eat);

	}

	/**
	 * The load result goes to HotelOrderLoadCallback, which is given this activity rather than a
	 * copy of any view state.
	 */
	private void fetchOrderDetail() {

		// 取订单详情
		new ProgressTask(context, "获取酒店订单数据", "获取酒店订单数据...", "", true,
				new HotelOrderLoadCallback(this)).start();
	}

	final void updateViews() {
		// One-time notice, shown before the order check, so it appears even if the order has not
		// loaded yet.
		if (showConfirmDialog) {
			new AlertDialog.Builder(parentContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("提示")
					.setMessage("我们已经收到您的订单信息，正在确认您的信息，稍后会跟您做短信确认。")
					.setPositiveButton("确定", null).show();
			showConfirmDialog=false;
		}

		if (order != null) {
			hotelNameView.setText(order.getHotelName());

			// The order number shown is the id from the intent extra, not a value read from the
			// loaded order.
			orderIdView.setText(String.valueOf(hotelOrderId));
			orderStatusView.setText(HotelManager.getInstance(context)
					.getStatusText(order.getOrderStatus()));

			addressView.setText(order.getHotelAddress());

			// String.valueOf prints "null" for a missing room type name; room type "Twin" with 2
			// rooms becomes "Twin 2间".
			roomTypeView.setText(new StringBuilder(
					String.valueOf(order.getRoomTypeName())).append(" ")
					.append(order.getRoomNum()).append("间").toString());
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

			// Check-in and check-out times are in seconds; the 1000L factor converts them to
			// milliseconds in long arithmetic for the date formatter.
			dateInView.setText(formatter.format(order.getCheckinTime() * 1000L));
			dateOutView.setText(formatter.format(order.getCheckoutTime() * 1000L));
			userNameView.setText(order.getCustomerName());
			// Contact line is the customer name and phone joined by two spaces.
			contactView.setText(new StringBuilder(
					String.valueOf(order.getCustomerName())).append("  ")
					.append(order.getCustomerTel()).toString());
			myTelView.setText(order.getUserTel());
			// Price is shown with two decimals and the yuan suffix, for example 298.5 becomes
			// "298.50元".
			orderPriceView.setText(String.format("%1$.2f元", order.getOrderPrice()));
			// Both boolean flags render as 有 when true and 无 when false.
			isEatView.setText(order.isEat() ? "有" : "无");
			isNetView.setText(order.isNet() ? "有" : "无");

			// Only status 0 offers cancellation; any other status hides the command button.
			if (order.getOrderStatus() == 0) {
				commandButton.setVisibility(View.VISIBLE);
			} else {
				commandButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Unlike the load task, this one passes a success message, and its HotelOrderCancelCallback
	 * also receives this activity.
	 */
	final void cancelOrder() {
		// 取消订单
		new ProgressTask(context, "取消订单", "正在取消订单", "取消订单成功", true,
				new HotelOrderCancelCallback(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_order_detail_btn_send_friend:

			ShareHelper shareHelper = ShareHelper.getInstance(parentContext);
			// The previous page's id and GPS values from the extras are forwarded, together with
			// the fixed arguments 4 and 5.
			shareHelper.fetchAndSendSms(4, 5, infoId, gpsLongitude,
					gpsLatitude, "");

			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cmd:
			// Cancellation requires confirmation; only the positive button has a listener, and the
			// negative button just closes the dialog.
			new AlertDialog.Builder(parentContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("确定")
					.setMessage("确认要取消该订单吗？")
					.setPositiveButton("确定",
							new HotelOrderDialogClickListener(this))
					.setNegativeButton("取消", null).show();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;

		super.onCreate(savedInstanceState);

		// When embedded, the layout is inflated with the parent's inflater, and the parent becomes
		// the context for dialogs.
		if (getParent() != null) {
			parentContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.hotel_order_detail, null));
		} else {
			parentContext = this;
			setContentView(R.layout.hotel_order_detail);
		}

		MobclickAgent.onError(context);

		// Extras are optional; without them the ids stay 0, the GPS stays 0.0 and no notice is
		// shown.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			hotelOrderId = extras.getInt("hotel_order_id");
			infoId = extras.getInt("info_id");
			infoTitle = extras.getString("info_title");
			infoAddress = extras.getString("info_address");
			gpsLongitude = extras.getDouble("gps_jd");
			gpsLatitude= extras.getDouble("gps_wd");
			showConfirmDialog = extras.getBoolean("flag");
		}
		initViews();

		// The load starts only after initViews, because updateViews writes into the bound views.
		fetchOrderDetail();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume are reported to MobclickAgent in pairs with onResume.
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
	}

}
