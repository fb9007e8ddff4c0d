/*
 * Lists bus lines between two cities. onCreate reads the origin_city and terminal_city extras,
 * sets up the title bar and list, then loadData starts a ProgressTask carrying a BusInfoCallback
 * bound to this activity. buildRows turns each BusLine in busInfos into a map appended to rows,
 * and bindAdapter puts a SimpleAdapter over rows onto the result list, so the list shows whatever
 * rows holds.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.BusLine;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrafficBusInfoActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Raw list whose items buildRows casts to BusLine; package-visible and empty until something
	 * fills it.
	 */
	List busInfos = new ArrayList();
	private Context hostContext;
	private Button backButton;
	private TextView titleView;
	Context context;
	String originCity;
	String terminalCity;
	private ListView resultList;
	private String city;

	private SimpleAdapter adapter;

	private ArrayList rows = new ArrayList();

	private void initViews() {

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("大巴查询");
		resultList = (ListView) findViewById(R.id.traffic_query_result_lv);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		// Inside a parent activity the layout is inflated with the parent's inflater and
		// hostContext becomes the parent, which is the context handed to ProgressTask; a
		// stand-alone activity uses itself for both.
		if (getParent() != null) {
			hostContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.traffic_query_result, null));
		} else {
			hostContext = this;
			setContentView(R.layout.traffic_query_result);
		}
		// setContentView runs before super.onCreate here, so the views exist before any superclass
		// work.
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);

		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			originCity = extras.getString("origin_city");
			terminalCity = extras.getString("terminal_city");
		}

		initViews();
		loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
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

	final void loadData() {
		ProgressTask task = new ProgressTask(hostContext, "加载数据",
				"正在初始化数据...", "", false, new BusInfoCallback(this));
		task.start();
	}

	final void bindAdapter() {
		// The from-keys "City" and "BusInfo" must match the map keys written in buildRows, or
		// those TextViews stay blank.
		adapter = new SimpleAdapter(context, rows,
				R.layout.traffic_bus_info_list_item, new String[] { "City",
						"BusInfo" }, new int[] {
						R.id.traffic_bus_info_list_item_city,
						R.id.traffic_bus_info_list_item_tv_businfo });
		resultList.setAdapter(adapter);

	}

	/**
	 * Appends one row per BusLine and never clears rows, so running it twice lists every line
	 * twice. Example: origin "Changsha" and terminal "Wuhan" give the City value "Changsha-Wuhan".
	 */
	protected void buildRows() {
		for (int i = 0; i < busInfos.size(); i++) {
			city = ((BusLine) busInfos.get(i)).getOriginCity() + "-"
					+ ((BusLine) busInfos.get(i)).getTerminalCity();

			Map row = new HashMap();

			row.put("City", city);
			row.put("BusInfo", ((BusLine) busInfos.get(i)).getBusInfo());
			rows.add(row);
		}
	}
}
