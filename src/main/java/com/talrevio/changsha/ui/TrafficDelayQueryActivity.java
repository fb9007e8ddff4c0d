/*
 * Entry screen for delay queries. onCreate reads traffic_type and traffic_query_type. Type 0 only
 * shows a "not yet available" notice whose button uses DelayQueryExitListener. Any other type
 * builds the views, starts a ProgressTask with a DelayQueryTask, and starts loaderThread, a
 * DelayRefreshThread bound to this activity. bindList turns the string list delayInfos into list
 * rows. The search button opens TrafficDelayInfoActivity for the typed number.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrafficDelayQueryActivity extends Activity implements
		View.OnClickListener {

	Context context;
	private Context hostContext;

	private Button backButton;
	private TextView titleView;

	private TextView numberTitleView;
	private EditText numberInput;
	private Button searchButton;
	private ListView resultList;

	int trafficType;
	private int queryType;
	private String titleText;
	private String numberLabel;
	private String number;

	SimpleAdapter adapter;
	/**
	 * Created when the activity object is constructed, so it is tied to that thread's looper.
	 */
	Handler handler = new Handler();
	/**
	 * Items are cast to String in bindList; package-visible.
	 */
	List delayInfos;

	private Thread loaderThread;

	{
		// Instance initializer: the thread exists from construction, but start runs only in the
		// non-train branch of onCreate.
		loaderThread = new DelayRefreshThread(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		if (getParent() != null) {
			hostContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.traffic_delay_query, null));
		} else {
			hostContext = this;
			setContentView(R.layout.traffic_delay_query);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);

		Bundle extras = getIntent().getExtras();

		if (null != extras) {
			trafficType = extras.getInt("traffic_type");
			queryType = extras.getInt("traffic_query_type");
		}

		// Type 0 returns here without initViews, so the view fields stay null and the thread is
		// never started.
		if (trafficType == 0) {
			new AlertDialog.Builder(hostContext)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提醒")
					.setMessage("此功能暂未开放。")
					.setPositiveButton("确定", new DelayQueryExitListener(this))
					.show();
		} else {
			initViews();

			loadData();

			loaderThread.start();
		}
	}

	private void initViews() {
		switch (trafficType) {
		case 0:
			titleText = "火车延误查询";
			numberLabel = "车次查询";
			break;
		case 1:
			titleText = "航班延误查询";
			numberLabel = "航班号";
			break;
		}

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(titleText);

		numberTitleView = (TextView) findViewById(R.id.traffic_delay_query_tv_number_title);
		numberTitleView.setText(numberLabel);
		numberInput = (EditText) findViewById(R.id.traffic_delay_query_et_number);
		searchButton = (Button) findViewById(R.id.traffic_delay_query_btn_search);
		searchButton.setOnClickListener(this);

		resultList = (ListView) findViewById(R.id.traffic_delay_query_lv_delay_info);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.traffic_delay_query_btn_search:
			openDelayInfo();
			break;
		}
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Interrupting a thread that never started, as in the type-0 path, has no effect in Java.
		loaderThread.interrupt();
		super.onDestroy();
	}

	private void loadData() {
		ProgressTask task = new ProgressTask(hostContext, "初始化数据",
				context.getResources().getString(R.string.loading), "", false,
				new DelayQueryTask(this));
		task.start();
	}

	private void openDelayInfo() {
		number = numberInput.getText().toString();

		// A number made only of spaces is treated as empty and shows the alert instead of opening
		// the details screen.
		if (number.trim().equals("")) {
			new AlertDialog.Builder(context)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("提醒").setMessage("请输入班车")
					.setPositiveButton("确定", null).show();
		} else {
			Intent intent = new Intent(context, TrafficDelayInfoActivity.class);
			// These extra keys are the ones TrafficDelayInfoActivity.onCreate reads back.
			intent.putExtra("traffic_query_type", queryType);
			intent.putExtra("traffic_type", trafficType);
			intent.putExtra("traffic_number", number);
			startActivity(intent);
		}
	}

	/**
	 * Builds a fresh row list and adapter on each call, so earlier rows are replaced, not added
	 * to. The map key "lastestDelayInfo" must match the adapter's from-array exactly, spelling
	 * included.
	 */
	protected void bindList() {

		ArrayList list = new ArrayList();
		for (int i = 0; i < delayInfos.size(); i++) {
			Map row = new HashMap();
			row.put("lastestDelayInfo", ((String) delayInfos.get(i)).toString());
			list.add(row);
		}
		adapter = new SimpleAdapter(context, list,
				R.layout.traffic_delay_query_list_item,
				new String[] { "lastestDelayInfo" },
				new int[] { R.id.traffic_delay_query_list_item_tv });
		resultList.setAdapter(adapter);

	}
}
