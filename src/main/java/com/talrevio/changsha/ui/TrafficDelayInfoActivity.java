/*
 * Shows delay details for one train or flight and lets a logged-in user enter phone numbers for
 * SMS notice. onCreate reads traffic_type, traffic_query_type and traffic_number, wires the views,
 * then loadData starts a ProgressTask with a DelayQueryCallback. bindResult reads the
 * package-visible results list and fills the detail views from its first entry. The SMS flow runs
 * through onClick: a user id is checked, the SMS setup layout is shown, contacts can be picked
 * into selectedNumbers, and the sure button starts requestSmsSetting with a DelaySmsCallback.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.TrafficDelay;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppUtils;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TrafficDelayInfoActivity extends Activity implements
		View.OnClickListener {

	Context context;
	private Context hostContext;

	private Button backButton;
	private TextView titleView;

	private String titleText;

	private TextView numberInfoView;
	private TextView stopView;
	private TextView beginTimeView;
	private TextView endTimeView;
	private TextView arriveTimeView;
	private TextView stateView;

	private Button smsButton;
	EditText mobileInput;

	/**
	 * 0 selects the train title and 1 the flight title in setupViews; any other value leaves
	 * titleText null.
	 */
	int trafficType;
	int queryType;
	String trafficNumber;
	private String beginStation;
	private String endStation;
	private String stopStation;
	private long delayMinutes;
	private String beginTimeText;
	private String endTimeText;
	private String arriveTimeText;

	String userAccount;

	private Button contactButton;
	private Button sureButton;

	RelativeLayout useSmsLayout;
	RelativeLayout setSmsLayout;

	List results;

	/**
	 * Last path segment of the picked contact's URI, passed to AppUtils.getPhoneNumber.
	 */
	private String contactId;
	/**
	 * Request code for the contact picker; onActivityResult only handles results carrying this
	 * code.
	 */
	private final int pickRequestCode = 1;

	String addedNumber;
	/**
	 * Comma-separated numbers; starts as "" so the first picked number is stored without a leading
	 * comma.
	 */
	String selectedNumbers = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		if (getParent() != null) {
			hostContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.traffic_delay_info, null));
		} else {
			hostContext = this;
			setContentView(R.layout.traffic_delay_info);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);

		Bundle extras = getIntent().getExtras();

		if (null != extras) {
			trafficType = extras.getInt("traffic_type");
			queryType = extras.getInt("traffic_query_type");
			trafficNumber = extras.getString("traffic_number");
		}

		setupViews();

		loadData();
	}

	private void setupViews() {
		switch (trafficType) {
		case 0:
			titleText = "火车延误查询";
			break;
		case 1:
			titleText = "航班延误查询";
			break;
		}

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(titleText);

		numberInfoView = (TextView) findViewById(R.id.traffic_delay_info_tv_number_info);
		stopView = (TextView) findViewById(R.id.traffic_delay_info_tv_stop);
		beginTimeView = (TextView) findViewById(R.id.traffic_delay_info_tv_begintime);
		endTimeView = (TextView) findViewById(R.id.traffic_delay_info_tv_endtime);
		arriveTimeView = (TextView) findViewById(R.id.traffic_delay_info_tv_arrivetime);
		stateView = (TextView) findViewById(R.id.traffic_delay_info_tv_state);
		smsButton = (Button) findViewById(R.id.traffic_delay_info_btn_sms);
		smsButton.setOnClickListener(this);

		mobileInput = (EditText) findViewById(R.id.traffic_delay_info_et_mobile);

		contactButton = (Button) findViewById(R.id.traffic_delay_info_btn_contact);
		contactButton.setOnClickListener(this);

		sureButton = (Button) findViewById(R.id.traffic_delay_info_btn_sure);
		sureButton.setOnClickListener(this);

		useSmsLayout = (RelativeLayout) findViewById(R.id.traffic_delay_info_rl_use_sms);
		setSmsLayout = (RelativeLayout) findViewById(R.id.traffic_delay_info_rl_set_sms);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.traffic_delay_info_btn_sms:
			userAccount = UserAccountService.getInstance(context).getUserId();

			// An empty user id means no one is logged in: a dialog offers login through
			// TrafficDelayLoginListener. Otherwise the "use SMS" layout is hidden and the setup
			// layout shown.
			if (userAccount.equals("")) {
				new AlertDialog.Builder(hostContext).setTitle("用户未登陆")
						.setMessage("您还未登陆，进入登陆操作界面？")
						.setPositiveButton("我要登陆",
								new TrafficDelayLoginListener(this))
						.setNegativeButton("取消", null).show();
			} else {
				useSmsLayout.setVisibility(View.GONE);
				setSmsLayout.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.traffic_delay_info_btn_contact:
			pickContact();
			break;
		case R.id.traffic_delay_info_btn_sure:
			// selectedNumbers is replaced by the text field's content, so numbers added by contact
			// picks only count if they are also in the field.
			selectedNumbers = mobileInput.getText().toString();

			// Input made only of spaces counts as empty, and the break skips requestSmsSetting.
			if (selectedNumbers.trim().equals("")) {
				new AlertDialog.Builder(context)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("提醒").setMessage("请先选择手机号码")
						.setPositiveButton("确定", null).show();
				break;
			}

			requestSmsSetting();

			break;
		}
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	private void loadData() {
		ProgressTask task = new ProgressTask(hostContext, "初始化数据",
				context.getResources().getString(R.string.loading), "", false,
				new DelayQueryCallback(this));
		task.start();
	}

	private void showAddedNumberDialog() {

		String addResult;

		// Covers a contact with no number found (null or "") as well as a real number.
		if (addedNumber == null || addedNumber.equals("")) {
			addResult = "您没有添加任何号码";
		} else {
			addResult = "添加   " + addedNumber;
		}

		// Not cancelable, so the user must pick one of the three buttons, each handled by its own
		// listener bound to this activity.
		new AlertDialog.Builder(context).setTitle(addResult)
				.setMessage("[继续] 添加当前号码，继续添加新号码\n[取消] 取消当前号码添加\n[确定] 完成添加")
				.setCancelable(false)
				.setPositiveButton("继续", new DelayPickConfirmListener(this))
				.setNeutralButton("取消", new DelayRemoveListener(this))
				.setNegativeButton("确定", new DelayCancelListener(this)).show();
	}

	protected void bindResult() {

		// Only the first TrafficDelay is shown; any further entries are ignored.
		if (results.size() > 0) {

			trafficNumber = ((TrafficDelay) results.get(0)).getNumber();
			beginStation = ((TrafficDelay) results.get(0)).getOriginCity();
			endStation = ((TrafficDelay) results.get(0)).getTerminalCity();
			stopStation = ((TrafficDelay) results.get(0)).getArriveCity();
			delayMinutes = ((TrafficDelay) results.get(0)).getDelayMinutes();

			// times are given in seconds
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日-kk:mm");
			// Seconds times 1000L give milliseconds; the long literal keeps the product in long
			// arithmetic. Example: 3600 becomes 3,600,000 ms, one hour after the epoch, shown in
			// the device's default time zone.
			beginTimeText = dateFormat.format(new Date(
					((TrafficDelay) (results.get(0))).getBeginTime() * 1000L));
			endTimeText = dateFormat.format(new Date(
					((TrafficDelay) (results.get(0))).getEndTime() * 1000L));
			arriveTimeText = dateFormat.format(new Date(
					((TrafficDelay) (results.get(0))).getArriveTime() * 1000L));

			numberInfoView.setText(trafficNumber + " " + beginStation + " 至 "
					+ endStation);
			stopView.setText("经停" + stopStation + "：");
			beginTimeView.setText(beginTimeText);
			endTimeView.setText(endTimeText);
			arriveTimeView.setText(arriveTimeText);
			// A positive delay shows the delayed state. Zero or a negative value shows the normal
			// state in orange; the color is set only in that branch.
			if (delayMinutes > 0) {
				stateView.setText("延误状态");
			} else {
				stateView.setTextColor(context.getResources().getColor(
						R.color.orange));
				stateView.setText("正常状态");
			}
		} else {
			// No result: the alert's button uses DelayExitListener.
			new AlertDialog.Builder(context)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("提醒")
					.setMessage(
							"没有查询到相关的信息，请确认输入是否正确，或者更换查询信息试试。")
					.setPositiveButton("确定", new DelayExitListener(this))
					.show();
		}
	}

	protected void requestSmsSetting() {
		ProgressTask task = new ProgressTask(hostContext, "初始化数据",
				"正在请求设置...", "", true, new DelaySmsCallback(this));
		task.start();
	}

	protected void pickContact() {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_PICK);
		i.setData(ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(i, pickRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The checks nest so a cancelled pick or a null Intent leaves selectedNumbers and
		// addedNumber unchanged.
		if (requestCode == pickRequestCode) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					contactId = data.getData().getLastPathSegment();
					addedNumber = AppUtils.getPhoneNumber(hostContext, contactId);

					// Example: picking A and then B gives "A", then "A,B".
					if ("".equals(selectedNumbers))
						selectedNumbers = addedNumber;
					else
						selectedNumbers = selectedNumbers + "," + addedNumber;

					// Each successful pick opens the confirmation dialog for the number just
					// added.
					showAddedNumberDialog();
				}
			}
		}
	}
}
