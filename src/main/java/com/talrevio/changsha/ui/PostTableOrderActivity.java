/*
 * Collects a table booking (phone, name, diners, remark, date, time, sex and table type) and
 * submits it through a TableOrderSubmitTask run by ProgressTask. onCreate reads info_id and
 * common_info, binds the views and calls setDefaultDay. That call picks today or tomorrow, builds
 * the date and time wheel dialogs and prefills name and phone. The three wheels sit in wheelViews
 * in a fixed order: day, hour, minute. updateHourWheel and updateMinuteWheel rebuild the hour and
 * minute lists so a booking for today starts at the next five-minute slot. Each onResume checks
 * the login and refills empty name and phone fields.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppUtils;
import com.talrevio.widget.wheel.ArrayWheelAdapter;
import com.talrevio.widget.wheel.WheelView;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PostTableOrderActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private TextView discountView;
	private Button backButton;
	Context context;
	/**
	 * dialogContext is the parent activity when this one is embedded, otherwise this activity;
	 * every dialog and task here is built on it.
	 */
	Context dialogContext;
	private Handler handler = new Handler();
	private final int contactRequestCode = 1;
	private String commonInfo;
	private EditText telEdit;
	private Button selectTelButton;
	Button selectDayButton;
	Button selectTimeButton;
	Button selectSexButton;
	private EditText numEdit;
	private EditText nameEdit;
	private EditText remarkEdit;
	private Button submitButton;
	private AlertDialog dayPickerDialog;
	private AlertDialog timePickerDialog;
	/**
	 * Holds the last phone number from a contact pick or a submit. It starts empty, so
	 * restorePhone leaves the stored number alone until one exists.
	 */
	String phone = "";
	int infoId;
	/**
	 * Set to 1 when the booking defaults to tomorrow. The wheel code reads it to shift the date
	 * list by a day and to drop today's time limits.
	 */
	int isNextDay = 0;
	String contactName;
	String remark;
	int diners;
	int selectedTableType = 0;
	int selectedSex = 0;

	// hour标识
	private int startHour = 0;
	// Minute标识
	private int startMinute = 0;

	private RadioButton tableType0Radio;
	private RadioButton tableType1Radio;
	private RadioButton tableType2Radio;
	private RadioButton tableType3Radio;

	int selectedHour = 0;
	/**
	 * Holds the day wheel at index 0, the hour wheel at 1 and the minute wheel at 2, in the order
	 * buildPickers adds them. The update methods reach the wheels only through these indices, and
	 * the raw List means every read is cast.
	 */
	List wheelViews = new ArrayList();

	/**
	 * 根据日期选择情况更新hour的下拉列表
	 */
	final void updateHourWheel(WheelView hour_wheel, int date_flag, int mode) {
		Calendar calendar = Calendar.getInstance();
		// Hours run from startHour to 23. For today in mode 0 the list starts at the current hour,
		// so at 14:20 it holds 14 to 23 (ten entries). In every other case it holds all 24 hours
		// from 0.
		startHour = 0;

		if (mode == 0 && isNextDay == 0) {
			int now_hour = calendar.getTime().getHours();
			startHour = now_hour;
			// From minute 55 on, no slot is left in the current hour, so the list starts an hour later.
			if (calendar.getTime().getMinutes() >= 55 && now_hour < 23) {
				startHour = now_hour + 1;
			}
		}

		List list = new ArrayList();
		String[] items;
		for (int i = startHour; i < 24; i++) {
			list.add(String.valueOf(i));
		}
		items = new String[list.size()];
		((WheelView) wheelViews.get(1)).setAdapter(new ArrayWheelAdapter((String[]) list.toArray(items)));

		// After a rebuild for today, the hour wheel returns to its first entry and the minutes are
		// rebuilt in mode 0, so both lists agree. At 14:57 the first hour is 15, and because the
		// minute start wraps to 0, its minutes run 0 to 55.
		if ((date_flag == 0 || mode == 0) && isNextDay == 0) {
			((WheelView) wheelViews.get(1)).setCurrentItem(0);
			updateMinuteWheel((WheelView) wheelViews.get(1), 0, 0);
		}
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		backButton.setText("返回");
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("一键预订");
		discountView = (TextView) findViewById(R.id.post_table_order_tv_discount_info);
		discountView.setText(commonInfo);
		submitButton = (Button) findViewById(R.id.post_table_order_btn_submit);
		submitButton.setOnClickListener(this);
		selectTelButton = (Button) findViewById(R.id.post_table_order_btn_select_tel);
		selectTelButton.setOnClickListener(this);
		selectDayButton = (Button) findViewById(R.id.post_table_order_btn_select_day);
		selectDayButton.setOnClickListener(this);
		selectTimeButton = (Button) findViewById(R.id.post_table_order_btn_select_time);
		selectTimeButton.setOnClickListener(this);
		selectSexButton = (Button) findViewById(R.id.post_table_order_btn_select_sex);
		selectSexButton.setOnClickListener(this);
		telEdit = (EditText) findViewById(R.id.post_table_order_et_tel);
		numEdit = (EditText) findViewById(R.id.post_table_order_et_num);
		nameEdit = (EditText) findViewById(R.id.post_table_order_et_name);
		remarkEdit = (EditText) findViewById(R.id.post_table_order_et_remark);
		tableType0Radio = (RadioButton) findViewById(R.id.post_table_order_rb_table_type_0);
		tableType0Radio.setOnClickListener(new TableOrderTypeZeroClickListener(this));
		tableType1Radio = (RadioButton) findViewById(R.id.post_table_order_rb_table_type_1);
		tableType1Radio.setOnClickListener(new TableOrderTypeOneClickListener(this));
		tableType2Radio = (RadioButton) findViewById(R.id.post_table_order_rb_table_type_2);
		tableType2Radio.setOnClickListener(new TableOrderTypeTwoClickListener(this));
		tableType3Radio = (RadioButton) findViewById(R.id.post_table_order_rb_table_type_3);
		tableType3Radio.setOnClickListener(new TableOrderTypeThreeClickListener(this));
	}

	/**
	 * 根据hour选择情况更新Minute的下拉列表
	 */
	final void updateMinuteWheel(WheelView hour_wheel, int date_flag, int mode) {
		Calendar calendar = Calendar.getInstance();

		// Minute entries are 0 to 55 in steps of 5, and outside today's mode-0 case all twelve are
		// listed.
		startMinute = 0;
		// 今天预订
		if (isNextDay == 0 && mode == 0)
		{
			int now_minute = calendar.getTime().getMinutes();
			// Each minute entry is its index times 5. The start index rounds past the current
			// minute: at minute 7, (7 + 5) / 5 = 2, so the first entry is 10; at minute 10 it is
			// 3, giving 15. From minute 55 on, the start wraps to 0 for the next hour.
			startMinute = ((now_minute + 5) / 5) % 12;
		}
		List list = new ArrayList();
		String[] items;
		for (int i = startMinute; i < 12; i++) {
			list.add(String.valueOf(i * 5));
		}
		items = new String[list.size()];
		((WheelView) wheelViews.get(2)).setAdapter(new ArrayWheelAdapter((String[]) list.toArray(items)));
	}

	private void setupPickers() {
		buildPickers();
		fillUserInfo();
	}

	/**
	 * 填充用户预订信息
	 */
	private void fillUserInfo() {
		// Only empty fields are filled, so typed text or a picked contact survives the refill on
		// resume. The name comes from the stored config value for the last booking name.
		if (nameEdit.length() == 0) {
			nameEdit.setText(SysConfigRepository.getInstance(context).getConfigValue("CLIENT_DATA_KEY_TABLE_ORDER_USER_NAME"));
		}
		if (telEdit.length() == 0) {
			telEdit.setText(SysConfigRepository.getInstance(context).getConfigValue("CLIENT_DATA_KEY_USER_MOBILE_NO"));
			// A non-empty phone from an earlier contact pick or submit replaces the stored mobile
			// number that was just set.
			restorePhone();
		}
	}

	/**
	 * 填充上次联系人手机号码
	 */
	private void restorePhone() {
		if (!phone.equals("")) {
			telEdit.setText(phone);
		}
	}

	/**
	 * 检查登陆
	 */
	private void checkLogin() {
		// An empty user id counts as not logged in. The dialog cannot be cancelled, so the user
		// must choose one of its two buttons, whose listener classes receive this activity.
		if (UserAccountService.getInstance(context).getUserId().length() == 0) {
			new AlertDialog.Builder(dialogContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("未登陆").setMessage("您还未登陆，无法预订，请先登录。").setCancelable(
					false).setPositiveButton("我要登陆", new TableOrderLoginClickListener(this)).setNegativeButton("放弃",
					new TableOrderCancelClickListener(this)).show();
		}
	}

	private void setDefaultDay() {
		Calendar calendar = Calendar.getInstance();

		// 判断当前时间，如果晚于23点，将默认时间设置为明天
		int hour = calendar.getTime().getHours();
		// From 23:00 on, the default date moves to tomorrow and isNextDay is set before
		// buildPickers reads it.
		if (hour >= 23) {
			isNextDay = 1;
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar numbers Sunday 1 through Saturday 7. Adding 6 and taking mod 7 maps Sunday to 0
		// and Saturday to 13 % 7 = 6, matching the order of the weeks array.
		int day = (calendar.get(Calendar.DAY_OF_WEEK) + 6) % 7;
		String[] weeks = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		String weekText = weeks[day];
		String dateText = String.valueOf(year) + "-";
		// One-digit months and days get a leading zero, so month 3 and day 9 give "-03-09",
		// followed by a space and the weekday.
		dateText += month < 10 ? "0" + String.valueOf(month) + "-" : String.valueOf(month) + "-";
		dateText += dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
		selectDayButton.setText(dateText + " " + weekText);

		// isNextDay must already be decided here, because the date list and the time lists built
		// next depend on it.
		setupPickers();
	}

	private void buildPickers() {
		LayoutInflater inflater = getLayoutInflater();
		// 预订日期
		View dayPickerView = inflater.inflate(R.layout.select_day_wheel,
				(ViewGroup) findViewById(R.id.select_day_wheel));
		// The date wheel offers fourteen consecutive days, starting today or tomorrow when
		// isNextDay is 1, formatted like the default day button.
		String[] days = new String[14];
		Calendar calendar = Calendar.getInstance();
		// 默认为明天时，日期列表从明天开始
		calendar.add(Calendar.DAY_OF_YEAR, isNextDay);

		for (int i = 0; i < 14; i++) {
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			int day = (calendar.get(Calendar.DAY_OF_WEEK) + 6) % 7;
			String[] weeks = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
			String weekText = weeks[day];
			String dateText = String.valueOf(year) + "-";
			dateText += month < 10 ? "0" + String.valueOf(month) + "-" : String.valueOf(month) + "-";
			dateText += dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
			dateText += " " + weekText;
			days[i] = dateText;
			// Calendar.add carries over month and year ends, so the list crosses them without
			// special handling.
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}

		// The add order here fixes indices 0, 1 and 2 in wheelViews. buildPickers runs once, from
		// onCreate; a second run would append more wheels while the indices still point to the
		// first three.
		wheelViews.add((WheelView) dayPickerView.findViewById(R.id.select_day_wheel_day_wheel));
		((WheelView) wheelViews.get(0)).setAdapter(new ArrayWheelAdapter(days));
		((WheelView) wheelViews.get(0)).addChangingListener(new TableOrderWheelScrollListener(this));
		// Both dialogs are created once and reused by the day and time buttons; their confirm
		// listeners are separate classes given this activity.
		dayPickerDialog = new AlertDialog.Builder(dialogContext).setView(dayPickerView).setPositiveButton("确定",
				new TableOrderWheelConfirmListener(this)).setNegativeButton("取消", null).create();

		// 预订时间
		View timePickerView = inflater.inflate(R.layout.select_time_wheel,
				(ViewGroup) findViewById(R.id.select_time_wheel));

		wheelViews.add((WheelView) timePickerView.findViewById(R.id.select_time_wheel_hour_wheel));
		((WheelView) wheelViews.get(1)).addChangingListener(new TableOrderWheelChangeListener(this));
		// The minute wheel must be in the list before updateHourWheel runs below, because that
		// call rebuilds index 2 through updateMinuteWheel.
		wheelViews.add((WheelView) timePickerView.findViewById(R.id.select_time_wheel_min_wheel));
		timePickerDialog = new AlertDialog.Builder(dialogContext).setView(timePickerView).setPositiveButton("确定",
				new TableOrderTimeConfirmListener(this)).setNegativeButton("取消", null).create();

		((WheelView) wheelViews.get(0)).setCurrentItem(0); // 设置默认选项
		// 设置Hour的当前值
		updateHourWheel((WheelView) wheelViews.get(0), 0, 0);
		((WheelView) wheelViews.get(1)).setCurrentItem(0); // 设置默认选项
		// 设置Minute的当前值
		updateMinuteWheel((WheelView) wheelViews.get(1), 0, 0);
		((WheelView) wheelViews.get(2)).setCurrentItem(0); // 设置默认选项
	}

	/**
	 * 显示单选方块列表
	 */
	private void showSexDialog() {
		// TableOrderSingleChoiceListener gets the same array, so it can map the tapped index back
		// to its label.
		final CharSequence[] sexs = { "先生", "女士" };
		AlertDialog dlg = new AlertDialog.Builder(dialogContext).setItems(sexs,
				new TableOrderSingleChoiceListener(this, sexs)).create();
		dlg.show();
	}

	/**
	 * 提交预订
	 */
	private void submitOrder() {
		phone = telEdit.getText().toString();
		contactName = nameEdit.getText().toString();
		remark = remarkEdit.getText().toString();
		// Reset before parsing, so empty or non-numeric input leaves 0, which the checks below
		// report as a missing number of diners.
		diners = 0;
		try {
			diners = Integer.parseInt(numEdit.getText().toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Checks run in order (phone, name, diners) and stop at the first failure. Each error
		// dialog goes to DialogDismisser with 2000 ms rather than being shown directly.
		if (phone.length() == 0) {
			AlertDialog dlg = new AlertDialog.Builder(dialogContext).setTitle("错误").setIcon(
					android.R.drawable.ic_dialog_alert).setMessage("电话号码不能为空！").setPositiveButton("确定", null).create();
			new DialogDismisser(dlg).showThenDismiss(2000L);
		} else if (contactName.length() == 0) {
			AlertDialog dlg = new AlertDialog.Builder(dialogContext).setTitle("错误").setIcon(
					android.R.drawable.ic_dialog_alert).setMessage("联系人姓名不能为空！").setPositiveButton("确定", null).create();
			new DialogDismisser(dlg).showThenDismiss(2000L);
		} else if (diners == 0) {
			AlertDialog dlg = new AlertDialog.Builder(dialogContext).setTitle("错误").setIcon(
					android.R.drawable.ic_dialog_alert).setMessage("请输入就餐人数！").setPositiveButton("确定", null).create();
			new DialogDismisser(dlg).showThenDismiss(2000L);
		} else {
			// phone, contactName, remark and diners are stored in fields above, where the task
			// built with this activity can read them.
			new ProgressTask(dialogContext, "提交预订信息", "正在提交...", "", true, new TableOrderSubmitTask(this)).start();
		}
	}

	/**
	 * 选择电话
	 */
	protected void pickContact() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		// The pick returns the chosen contact's URI; onActivityResult uses its last path segment
		// as the contact id.
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		this.startActivityForResult(intent, contactRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case contactRequestCode:
			if (resultCode == RESULT_OK && data != null) {
				String contactID = data.getData().getLastPathSegment();
				// phone keeps the number as AppUtils returns it, while the field shows a copy
				// formatted with space separators. restorePhone may later write the unformatted
				// number back.
				phone = AppUtils.getPhoneByContactId(dialogContext, contactID);
				String formatedNumber = AppUtils.formatPhoneNumber(phone, ' ');
				telEdit.setText(formatedNumber);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*
		 * 返回按钮
		 */
		case R.id.btn_back:
			finish();
			break;
		case R.id.post_table_order_btn_select_tel:
			pickContact();
			break;
		case R.id.post_table_order_btn_select_day:
			dayPickerDialog.show();
			break;
		case R.id.post_table_order_btn_select_time:
			timePickerDialog.show();
			break;
		case R.id.post_table_order_btn_select_sex:
			showSexDialog();
			break;
		case R.id.post_table_order_btn_submit:
			submitOrder();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// dialogContext is the parent activity when embedded, otherwise this activity, and all
		// dialogs are built on it.
		context = this;
		if (this.getParent() != null) {
			dialogContext = this.getParent();
			View view = LayoutInflater.from(this.getParent()).inflate(R.layout.post_table_order_activity, null);
			setContentView(view);
		} else {
			dialogContext = this;
			setContentView(R.layout.post_table_order_activity);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this.context);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			infoId = extras.getInt("info_id");
			commonInfo = extras.getString("common_info");
		}

		initViews();
		// setDefaultDay runs after initViews because it writes selectDayButton, and fillUserInfo,
		// reached through it, reads the edit fields.
		setDefaultDay();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(this.context);
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this.context);
		checkLogin();
		// This runs on every resume, also right after onActivityResult. Only empty fields are
		// filled again from the stored values.
		fillUserInfo();
		super.onResume();
	}
}
