/*
 * Collects an origin, a destination and a date for a traffic query, then opens one of four result
 * screens chosen by the integer traffic_type extra. onCreate reads that type, and initViews sets
 * the title and time label for it and defaults the date to today. Each onResume rebinds both city
 * fields to the cached keyword suggestions and starts a ProgressTask wrapping TrafficQueryTask.
 * The date text opens a wheel picker whose confirm button goes to DateSetClickListener. The query
 * button checks that both cities are non-blank and sends the date in seconds with the two names as
 * intent extras. When the activity is embedded in a parent, dialogs and inflation use the parent.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.service.SearchKeywordService;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.widget.wheel.WheelDateView;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrafficQueryActivity extends Activity implements OnClickListener {
	/**
	 * Set to this activity at the very start of onCreate, before any view or dialog code reads it.
	 */
	Context context;
	private Button backButton;
	private TextView titleView;
	private TextView timeLabel;
	TextView timeText;
	private Button queryButton;
	AutoCompleteTextView originCity;
	AutoCompleteTextView terminalCity;
	private int trafficType;
	private String titleText;
	private String trafficTime, originText, terminalText;
	private String timeLabelText;
	/**
	 * The parent activity when this one is embedded, otherwise this activity. It is used for the
	 * progress task and the date dialog, but the blank-input alert uses context instead.
	 */
	private Context dialogContext;
	/**
	 * Raw list of suggestion maps backing the shared adapter. initAutoComplete replaces the
	 * reference instead of adding to it.
	 */
	ArrayList words = new ArrayList();
	/**
	 * Epoch milliseconds of the chosen date. It starts at the current time, and checkInput turns
	 * it into whole seconds.
	 */
	long timeMillis = 0;

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		originCity = (AutoCompleteTextView) findViewById(R.id.traffic_query_at_origincity);
		terminalCity = (AutoCompleteTextView) findViewById(R.id.traffic_query_at_terminalcity);

		timeText = (TextView) findViewById(R.id.traffic_query_tv_time_choose);
		timeMillis = new Date().getTime();
		// DateFormat.format(Object) accepts a Number as milliseconds, so the long is auto-boxed
		// and formatted directly.
		String nowTime = new SimpleDateFormat("yyyy-MM-dd").format(timeMillis);
		timeText.setText(nowTime);

		timeText.setOnClickListener(this);

		queryButton = (Button) findViewById(R.id.traffic_query_btn_query);
		queryButton.setOnClickListener(this);

		// 0 train, 1 flight, 2 bus, 3 train tickets left
		switch (trafficType) {
		// Any type outside 0 to 3 leaves titleText and timeLabelText null when they reach setText.
		case 0:
			titleText = "火车时刻查询";
			timeLabelText = "发车时间";
			break;
		case 1:
			titleText = "航班时刻查询";
			timeLabelText = "航班时间";
			break;
		case 2:
			titleText = "大巴查询";
			timeLabelText = "发车时间";
			break;
		case 3:
			titleText = "火车余票查询";
			timeLabelText = "发车时间";
			break;
		}
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(titleText);

		timeLabel = (TextView) findViewById(R.id.traffic_query_tv_time);
		timeLabel.setText(timeLabelText);
	}

	/**
	 * The final true flag and the task object are handed to ProgressTask unchanged. The progress
	 * dialog is shown on dialogContext.
	 */
	private void runInitTask() {
		new ProgressTask(dialogContext, "初始化", "",
				"", true, new TrafficQueryTask(this))
				.start();
	}

	/**
	 * Runs on every resume and after TrafficQueryTask has fetched the words, so the cached keyword
	 * list is reloaded. If AppException is thrown, words keeps its earlier value, which is an empty
	 * list on the first run.
	 */
	void initAutoComplete() {

		try {
			List cachedWords;
			cachedWords = SearchKeywordService.getInstance(context)
					.getCachedWords();

			words = SearchKeywordService.getInstance(context).toPairMaps(
					cachedWords);

		} catch (AppException e) {
			e.printStackTrace();
		}

		// Keys "PY" and "word" in each map fill the search-text and name views of each suggestion
		// row. One adapter instance is shared by both city fields.
		SimpleAdapter adapter = new SimpleAdapter(this, words,
				R.layout.associate_word_item, new String[] { "PY", "word" },
				new int[] { R.id.associate_word_item_searchText,
						R.id.associate_word_item_brandName });

		originCity.setAdapter(adapter);
		terminalCity.setAdapter(adapter);

		// The origin and terminal fields get different item-click listener classes, each given
		// this activity.
		originCity.setOnItemClickListener(new TrafficBrandItemClickListener(
				this));
		terminalCity.setOnItemClickListener(new TrafficModelItemClickListener(
				this));

	}

	/**
	 * The confirm button passes the wheel to DateSetClickListener. Cancel has a null listener, so
	 * it only dismisses the dialog.
	 */
	private void showDatePicker() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View dateView = inflater.inflate(R.layout.date_wheel, null);
		final WheelDateView dateWheel = new WheelDateView(dateView);
		dateWheel.init();
		new AlertDialog.Builder(dialogContext).setTitle("选择日期").setView(
				dateView).setPositiveButton("确定",
				new DateSetClickListener(this, dateWheel)).setNegativeButton(
				"取消", null).show();
	}

	/**
	 * trafficTime is computed before validation, for example 1700000000123 ms becomes
	 * "1700000000".
	 */
	private void checkInput() {
		// time is passed in seconds
		trafficTime = String.valueOf(timeMillis / 1000);
		originText = originCity.getText().toString();
		terminalText = terminalCity.getText().toString();

		// Input of only spaces counts as empty. The texts passed on are the untrimmed originals.
		if (originText.trim().equals("") || terminalText.trim().equals("")) {
			new AlertDialog.Builder(context).setIcon(
					android.R.drawable.ic_dialog_alert).setTitle("提醒").setMessage(
					"请输入起始站点名称").setPositiveButton("确定", null).show();
		} else {
			startQuery();
		}
	}

	/**
	 * The extras keys traffic_time, origin_city and terminal_city match the ones
	 * TrafficTrainInfoActivity and TrafficTrainTicketLeftActivity read in their onCreate.
	 */
	private void startQuery() {
		Intent trafficIntent = null ;
		switch (trafficType) {
			case 0:
				trafficIntent = new Intent(context,
						TrafficTrainInfoActivity.class);
				break;
			case 1:
				 trafficIntent = new Intent(context,
						TrafficFightInfoActivity.class);
				break;
			case 2:
				trafficIntent = new Intent(context,
						TrafficBusInfoActivity.class);
				break;
			case 3:
				trafficIntent = new Intent(context,
						TrafficTrainTicketLeftActivity.class);
				break;
		}
		
		trafficIntent.putExtra("traffic_time", trafficTime);
		trafficIntent.putExtra("origin_city", originText);
		trafficIntent.putExtra("terminal_city", terminalText);
		
		startActivity(trafficIntent);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.traffic_query_tv_time_choose:
			showDatePicker();
			break;
		case R.id.traffic_query_btn_query:
			checkInput();
			break;
		}
	}

	/**
	 * getParent() is non-null only when this activity is embedded as a child. In that case the
	 * layout is inflated through the parent's inflater.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		this.context = this;

		if (this.getParent() != null) {
			dialogContext = this.getParent();
			setContentView(LayoutInflater.from(this.getParent()).inflate(
					R.layout.traffic_query, null));
		} else {
			dialogContext = this;
			setContentView(R.layout.traffic_query);

		}

		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);

		Bundle extras = getIntent().getExtras();

		// With no extras, trafficType stays 0, so the screen behaves as the train-timetable query.
		if (extras != null) {
			trafficType = extras.getInt("traffic_type");
		}
		initViews();
	}

	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	public void onResume() {
		// The suggestions are bound from the current cache first. The init task started next can
		// then refresh them, so this runs again on every resume.
		initAutoComplete();
		runInitTask();
		MobclickAgent.onResume(context);
		super.onResume();
	}
}
