/*
 * Collects a hotel booking for one room type. onCreate reads the hotel and room from the launching
 * intent's extras, builds the views and starts LoadHotelTask under a progress dialog.
 * showOrderInfo displays the hotel, the room count and the check-in and check-out dates, which are
 * held as indices into priceList, and then prices the stay. The date picker, the room-count
 * buttons and the contact picker each change this shared state (dateIndexIn, dateIndexOut,
 * roomCount, the phone field) and then redisplay and reprice. Submitting checks that a name and a
 * phone number were entered before it starts SubmitHotelOrderTask.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.service.HotelManager;
import com.talrevio.changsha.model.RoomDailyPrice;
import com.talrevio.changsha.model.UserProfile;
import com.talrevio.changsha.utility.AppUtils;
import com.mobclick.android.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SetHotelOrderActivity extends Activity implements
		View.OnClickListener {

	private final Handler mHandler = new Handler();

	private Button btnBack;
	private Button btnCmd;
	private Button btnSelectContract;
	private Button btnSubmit;
	private Button btnRoomNumberLeft;
	private Button btnRoomNumberRight;
	private TextView tvTitle;

	private RelativeLayout rlHotelDate;

	private TextView tvHotelName;
	private TextView tvRoomName;
	private TextView tvInMonth;
	private TextView tvOutMonth;
	private TextView tvInDay;
	private TextView tvOutDay;
	private TextView tvInWeek;
	private TextView tvOutWeek;
	private TextView tvRoomNumber;
	TextView tvTelNumber;
	private TextView tvTotalPrice;
	TextView etUserName;
	TextView etUserTel;

	private final String[] DAYNAMES = new String[] { "周日", "周一", "周二", "周三",
			"周四", "周五", "周六" };
	Context context;
	/**
	 * Holds the hosting parent activity when this one is embedded, otherwise this activity. The
	 * error dialogs and the submit progress task are built on it.
	 */
	Context parentContext;

	/**
	 * These are request codes for startActivityForResult. onActivityResult matches them as the
	 * literals 2 and 1.
	 */
	private final int SELECT_CONTACT_RESULT_CODE = 2;
	private final int SELECT_HOTEL_DATE_RESULT_CODE = 1;

	double longitude;
	double latitude;
	String hotelAddress;
	int hotelOrderId;
	String hotelName;
	int roomCount;
	private double totalPrice;
	String userName;
	String userTel;
	/**
	 * These are indices into priceList for the first and last priced day. calculateTotalPrice
	 * counts both ends, so equal indices price a single day.
	 */
	int dateIndexIn;
	int dateIndexOut;

	/**
	 * Holds RoomDailyPrice entries, each with a date in seconds and a price. No method of this
	 * class assigns it, and the show and price methods need it to be non-null.
	 */
	List priceList = null;
	private String roomTypeName;
	UserProfile currentUser = null;
	int hotelId;
	int roomId;

	private void initViews() {

		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);

		btnCmd = (Button) findViewById(R.id.btn_cmd);

		btnCmd.setVisibility(View.GONE);

		btnSubmit = (Button) findViewById(R.id.set_hotel_order_btn_submit);

		btnSubmit.setOnClickListener(this);
		rlHotelDate = (RelativeLayout) findViewById(R.id.set_hotel_order_hotel_date_rl);

		rlHotelDate.setOnClickListener(this);

		btnSelectContract = (Button) findViewById(R.id.set_hotel_order_btn_contract);

		btnSelectContract.setOnClickListener(this);

		btnRoomNumberRight = (Button) findViewById(R.id.set_hotel_order_room_num_btn_right);

		btnRoomNumberRight.setOnClickListener(this);

		btnRoomNumberLeft = (Button) findViewById(R.id.set_hotel_order_room_num_btn_left);

		btnRoomNumberLeft.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.tv_title);

		tvTitle.setText("填写订单");

		tvHotelName = (TextView) findViewById(R.id.set_hotel_order_tv_hotel_name);

		tvRoomName = (TextView) findViewById(R.id.set_hotel_order_tv_room_name);

		tvInMonth = (TextView) findViewById(R.id.set_hotel_order_tv_in_date_month);

		tvOutMonth = (TextView) findViewById(R.id.set_hotel_order_tv_out_date_month);

		tvInDay = (TextView) findViewById(R.id.set_hotel_order_tv_in_date_day);

		tvOutDay = (TextView) findViewById(R.id.set_hotel_order_tv_out_date_day);

		tvInWeek = (TextView) findViewById(R.id.set_hotel_order_tv_in_date_week);

		tvOutWeek = (TextView) findViewById(R.id.set_hotel_order_tv_out_date_week);

		tvRoomNumber = (TextView) findViewById(R.id.set_hotel_order_tv_room_num);

		tvTelNumber = (TextView) findViewById(R.id.set_hotel_order_tv_order_tel_num);

		tvTotalPrice = (TextView) findViewById(R.id.set_hotel_order_tv_total_money);

		etUserName = (TextView) findViewById(R.id.set_hotel_order_tv_user_name);

		etUserTel = (TextView) findViewById(R.id.set_hotel_order_tv_user_num);

	}

	private void initData() {
		// Resets the selection to one room and the first list index before the load task runs.
		roomCount = 1;
		totalPrice = 0;
		dateIndexIn = 0;
		dateIndexOut = 0;
		new ProgressTask(context, "初始化数据", "正在初始化数据...", "", true,
				new LoadHotelTask(this))

		.start();

	}

	/**
	 * Needs priceList to be set first. The check-in index comes from
	 * HotelManager.indexOfFirstUnavailable and check-out starts at the same index, so the first
	 * total covers one day at roomCount rooms.
	 */
	final void showOrderInfo() {
		showRoomCount();
		tvHotelName.setText(hotelName);
		tvRoomName.setText(roomTypeName);
		tvTelNumber.setText("");
		dateIndexIn = HotelManager.getInstance(context).indexOfFirstUnavailable(priceList);
		dateIndexOut = dateIndexIn;
		showInDate();
		showOutDate();
		calculateTotalPrice();
	}

	private void showInDate() {
		// An out-of-range index leaves the previous check-in text in place; priceList itself must
		// not be null here.
		if (dateIndexIn >= 0 && dateIndexIn < priceList.size()) {
			try {
				Calendar calendar = Calendar.getInstance();
				// getDate() is in seconds, so it is scaled to milliseconds. The 1000L keeps the
				// product in long arithmetic so it does not overflow an int.
				calendar.setTime(new Date(1000L
						* ((RoomDailyPrice) priceList.get(dateIndexIn)).getDate()));
				int month = 1 + calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				// Zero-pads to two digits by keeping the last two characters: month 3 gives "03",
				// and month 11 gives "011" and then "11".
				tvInMonth.setText(("0" + month).substring(-2 + ("0" + month).length()) + "月");
				tvInDay.setText(("0" + day).substring(-2 + ("0" + day).length()));
				// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. The -1 indexes
				// DAYNAMES, which starts with Sunday.
				tvInWeek.setText(DAYNAMES[(-1 + calendar
						.get(Calendar.DAY_OF_WEEK))]);
			} catch (Exception ex) {
				ex.printStackTrace();
				Toast.makeText(context,
						"发生错误：" + ex.getMessage(), Toast
								.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Uses the same range check and formatting as showInDate, applied to the check-out index.
	 */
	private void showOutDate() {
		if (dateIndexOut >= 0 && dateIndexOut < priceList.size()) {
			try {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date(1000L
						* ((RoomDailyPrice) priceList.get(dateIndexOut)).getDate()));
				int month = 1 + calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				tvOutMonth.setText(("0" + month).substring(-2 + ("0" + month).length()) + "月");
				tvOutDay.setText(("0" + day).substring(-2 + ("0" + day).length()));
				tvOutWeek.setText(DAYNAMES[(-1 + calendar
						.get(Calendar.DAY_OF_WEEK))]);
			} catch (Exception ex) {
				ex.printStackTrace();
				Toast.makeText(context, "发生错误：" + ex.getMessage(),
						Toast.LENGTH_LONG).show();
			}

		}

	}

	private void showRoomCount() {
		tvRoomNumber.setText(roomCount + "间");
	}

	private void calculateTotalPrice() {
		totalPrice = 0;
		// Both ends are inclusive. With dateIndexIn 0, dateIndexOut 2, prices 100, 120 and 110 and
		// roomCount 2, the total is 2 × 330 = 660.
		for (int i = dateIndexIn; i <= dateIndexOut; i++) {
			// An index past the end of the list throws inside the try and shows a toast for that
			// day, and the loop goes on. The total then covers only the days that could be read.
			try {
				totalPrice += roomCount
						* ((RoomDailyPrice) priceList
								.get(i)).getPrice();
			} catch (Exception ex) {
				Toast
						.makeText(context, "计算价格时发生错误",
								Toast.LENGTH_LONG)
						.show();
			}
		}
		// The raw double is shown with 元 appended, for example 660.0元.
		tvTotalPrice.setText(totalPrice + "元");
	}

	private void submitOrder() {
		userTel = etUserTel.getText().toString();
		userName = etUserName.getText().toString();
		// The name is checked before the phone, so only one error dialog shows at a time. Each
		// dialog's button gets its own listener, which holds this activity.
		if (userName.length() == 0) {
			new AlertDialog.Builder(parentContext)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("错误")
					.setMessage("请填写联系人姓名").setPositiveButton("确定",
							new HotelFocusListener(this)).show();
		} else if (userTel.length() == 0) {
			new AlertDialog.Builder(parentContext)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("错误")
					.setMessage("请填写客户联系电话").setPositiveButton("确定",
							new HotelTelFocusListener(this)).show();
		} else {
			// This branch is reached only when both fields are non-empty; the entered values stay
			// in userName and userTel.
			new ProgressTask(parentContext, "提交订单", "正在提交订单", "", true,
					new SubmitHotelOrderTask(this)).start();
		}
	}

	public void finish() {
		super.finish();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed picker changes nothing.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case 1:
				// The date picker returns both indices. The display and the total are then
				// refreshed in the same order that showOrderInfo uses.
				dateIndexIn = data.getExtras().getInt("date_index_in");
				dateIndexOut = data.getExtras().getInt("date_index_out");

				showInDate();
				showOutDate();
				calculateTotalPrice();
				break;
			case 2:
				// the picked contact's id is the last segment of its URI
				String contactId = data.getData().getLastPathSegment();
				// The looked-up number replaces whatever was typed in the phone field.
				String phoneNumber = AppUtils.getPhoneNumber(context, contactId);
				etUserTel.setText(phoneNumber);
			}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.set_hotel_order_hotel_date_rl:
			Intent dateIntent = new Intent(context, SelectHotelDateActivity.class);
			// The room id and the current indices are sent to the date picker, and its reply is
			// read back under the same extra names.
			dateIntent.putExtra("roomID", roomId);
			dateIntent.putExtra("date_index_in", dateIndexIn);
			dateIntent.putExtra("date_index_out", dateIndexOut);
			startActivityForResult(dateIntent, SELECT_HOTEL_DATE_RESULT_CODE);
			break;
		case R.id.set_hotel_order_room_num_btn_left:
			// The room count stays within 1 to 3: the left button stops at 1 and the right button
			// stops at 3. Each change redisplays the count and reprices.
			if (roomCount <= 1)
				break;
			roomCount = (-1 + roomCount);
			showRoomCount();
			calculateTotalPrice();
			break;
		case R.id.set_hotel_order_room_num_btn_right:
			if (3 <= roomCount)
				break;
			roomCount = (1 + roomCount);
			showRoomCount();
			calculateTotalPrice();
			break;
		case R.id.set_hotel_order_btn_contract:
			Intent iContact = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(iContact, SELECT_CONTACT_RESULT_CODE);
			break;
		case R.id.set_hotel_order_btn_submit:
			submitOrder();
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		context = this;
		// When this activity is embedded in a parent, the layout is inflated through the parent's
		// inflater and dialogs use the parent; when it stands alone, this activity fills both
		// roles. The content view is set before super.onCreate.
		if (getParent() != null) {
			parentContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.set_hotel_order_activity, null));
		} else {
			parentContext = this;
			setContentView(R.layout.set_hotel_order_activity);

		}

		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);

		Bundle extras = getIntent().getExtras();

		// Without extras, the ids stay 0 and the names stay null.
		if (extras != null) {
			hotelId = extras.getInt("info_id");
			hotelName = extras.getString("info_title");

			roomId = extras.getInt("roomID");
			roomTypeName = extras.getString("room_type_name");
			longitude = extras.getDouble("gps_jd");
			latitude = extras.getDouble("gps_wd");
			hotelAddress = extras.getString("info_address");

		}

		// initViews runs first so the view fields are set before the load task starts.
		initViews();
		initData();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	public void onResume() {
		// This runs on every resume, including the first one after onCreate, so a progress dialog
		// running CheckBindTask appears each time the screen comes back.
		new ProgressTask(context, "初始化数据", "正在初始化数据...", "", true,
				new CheckBindTask(this)).start();

		super.onResume();
		MobclickAgent.onResume(context);
	}
}
