/*
 * Shows traffic query results in a paged list with a "more" footer. onCreate reads the type, query
 * mode, vehicle number and both cities from the intent, builds a heading string from them, and
 * then builds the views. reload resets the paging counters, installs a fresh TrafficResultAdapter
 * over items and starts a ProgressTask with ResultQueryCallback. The footer click goes to
 * ResultRefreshClickListener. The counters and lists are package-visible, so other classes in this
 * package can read and change them.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TrafficQueryResultActivity extends Activity implements
		OnClickListener {
	Context context;
	private Button backButton;
	private TextView titleView;
	private TextView hintText;
	private ListView resultList;
	private String titleText;
	private String queryTitle;
	int trafficType;
	int trafficQueryType;
	String trafficNumber;
	String originCity;
	String terminalCity;
	TrafficResultAdapter adapter;
	View moreButton;
	TextView moreText;
	ProgressBar moreProgress;
	/**
	 * totalCount, loadedCount and currentPage are paging state. reload sets them to 0, 0 and 1.
	 */
	int totalCount;
	int loadedCount;
	int currentPage;
	List results = new ArrayList();
	/**
	 * The adapter is built over this list, so rows added to it appear in the list view.
	 */
	List items = new ArrayList();

	/**
	 * Created during construction, so it is bound to the thread that instantiates the activity.
	 */
	Handler handler = new Handler();
	private final int pageSize = 10;

	Context hostContext;

	private void initViews() {
		// Type 3 or any other value leaves titleText null.
		switch (trafficType) {
		case 0:
			titleText = "火车时刻表";
			break;
		case 1:
			titleText = "航班时刻表";
			break;
		case 2:
			titleText = "大巴时刻表查询";
			break;
		}

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(titleText);

		// On older Android releases a footer must be added before setAdapter, so this runs before
		// reload installs the adapter.
		resultList = (ListView) findViewById(R.id.traffic_query_result_lv);
		// Inflated with no parent and attach set to false, so the footer is added only through
		// addFooterView.
		moreButton = (View) ((LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.list_view_more, null, false);
		moreText = (TextView) moreButton
				.findViewById(R.id.list_view_more_tv);
		moreProgress = (ProgressBar) moreButton
				.findViewById(R.id.list_view_more_pg);
		moreButton.setOnClickListener(new ResultRefreshClickListener(this));

		resultList.addFooterView(moreButton);
	}

	final void loadData() {
		// The progress dialog uses hostContext so it appears in the parent's window when embedded.
		new ProgressTask(hostContext,
				"加载数据", "", "", false,
				new ResultQueryCallback(this)).start();
	}

	private void initAdapter() {
		adapter = new TrafficResultAdapter(context, items, trafficType);
		resultList.setAdapter(adapter);
	}

	/**
	 * A new adapter replaces the old one on each call. The data list it wraps is the same items
	 * field.
	 */
	public void reload() {
		this.totalCount = 0;
		this.loadedCount = 0;
		this.currentPage = 1;

		initAdapter();
		loadData();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		this.context = this;

		if (this.getParent() != null) {
			hostContext = this.getParent();
			setContentView(LayoutInflater.from(this.getParent()).inflate(
					R.layout.traffic_query_result, null));
		} else {
			hostContext = this;
			setContentView(R.layout.traffic_query_result);
		}

		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			this.trafficType = extras.getInt("traffic_type");
			this.trafficQueryType = extras.getInt("traffic_query_type");
			this.trafficNumber = extras.getString("traffic_number");
			this.originCity = extras.getString("origin_city");
			this.terminalCity = extras.getString("terminal_city");

			// trim() is called on traffic_number, origin_city and terminal_city, so all three must
			// be present whenever extras exist.
			if (this.trafficNumber.trim().equals("")) {
				// A non-blank number becomes the heading. An all-blank bus query gets the
				// all-buses heading. Otherwise origin "A" and terminal "B" give "A 至 B".
				if (this.originCity.trim().length() == 0
						&& this.terminalCity.trim().length() == 0
						&& this.trafficType == 2) {
					this.queryTitle = "全部班车信息";
				} else {
					this.queryTitle = this.originCity + " 至 "
							+ this.terminalCity;
				}
			} else {
				this.queryTitle = this.trafficNumber;
			}
		}

		initViews();
		reload();
	}

	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	public void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}
}
