/*
 * Shows flight schedules between two cities. onCreate reads the traffic_time, origin_city and
 * terminal_city extras, sets up the title and list, then loadData starts a ProgressTask with a
 * FightInfoCallback bound to this activity. buildRows converts each FlightInfo in flights into a
 * map of nine display fields, including a multi-line price text built from its TicketSeat entries,
 * and appends it to rows. bindAdapter maps those nine keys onto the item layout's TextViews.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.FlightInfo;
import com.talrevio.changsha.model.TicketSeat;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrafficFightInfoActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Raw list whose items buildRows casts to FlightInfo; package-visible and empty until filled.
	 */
	List flights = new ArrayList();
	private Context hostContext;
	private Button backButton;
	private TextView titleView;
	Context context;
	String trafficTime;
	String originCity;
	String terminalCity;
	private ListView resultList;
	/**
	 * flightCity, beginTime, endTime and priceText are scratch fields overwritten for each flight
	 * in buildRows.
	 */
	private String flightCity;

	private SimpleAdapter adapter;

	private ArrayList rows = new ArrayList();

	private String beginTime;
	private String endTime;
	private String priceText = "";

	private void initViews() {

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("航班时刻查询");
		resultList = (ListView) findViewById(R.id.traffic_query_result_lv);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		if (getParent() != null) {
			hostContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.traffic_query_result, null));
		} else {
			hostContext = this;
			setContentView(R.layout.traffic_query_result);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);

		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			trafficTime = extras.getString("traffic_time");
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
				"正在初始化数据...", "", true, new FightInfoCallback(this));
		task.start();
	}

	final void bindAdapter() {
		// The nine from-keys must match buildRows's map keys one for one, in the same order as the
		// view ids.
		adapter = new SimpleAdapter(context, this.rows,
				R.layout.traffic_fight_info_list_item, new String[] { "city",
						"airLine", "airplaneType", "originAirport",
						"terminalAirport", "beginTime", "endTime", "price",
						"otherInfo" }, new int[] {
						R.id.traffic_fight_info_list_item_city,
						R.id.traffic_fight_info_list_item_tv_company,
						R.id.traffic_fight_info_list_item_tv_airplanetype,
						R.id.traffic_fight_info_list_item_tv_start,
						R.id.traffic_fight_info_list_item_tv_end,
						R.id.traffic_fight_info_list_item_tv_begintime,
						R.id.traffic_fight_info_list_item_tv_endtime,
						R.id.traffic_fight_info_list_item_tv_price,
						R.id.traffic_fight_info_list_item_tv_otherinfo });
		resultList.setAdapter(adapter);
	}

	/**
	 * Appends to rows without clearing it, so a second call duplicates every flight.
	 */
	protected void buildRows() {
		for (int i = 0; i < flights.size(); i++) {
			flightCity = ((FlightInfo) flights.get(i)).getOriginCity() + "-"
					+ ((FlightInfo) flights.get(i)).getTerminalCity();

			beginTime = ((FlightInfo) flights.get(i)).getBeginTime();
			endTime = ((FlightInfo) flights.get(i)).getEndTime();

			Map row = new HashMap();

			row.put("city", flightCity);
			row.put("airLine", ((FlightInfo) flights.get(i)).getAirLine());
			row.put("airplaneType",
					((FlightInfo) flights.get(i)).getAirplaneType());
			row.put("originAirport",
					((FlightInfo) flights.get(i)).getOriginAirport());
			row.put("terminalAirport",
					((FlightInfo) flights.get(i)).getTerminalAirport());
			row.put("beginTime", beginTime);
			row.put("endTime", endTime);
			// Html.fromHtml turns the markup into a Spanned. SimpleAdapter sets TextView text from
			// the value's toString, so the row shows the text with the tags removed.
			row.put("otherInfo", Html.fromHtml(((FlightInfo) flights.get(i))
					.getOtherInfo()));
			// Reset per flight; a flight with no TicketSeat entries gets an empty price text.
			priceText = "";
			// Each seat adds "price/seatType   余票：seatsLeft", with seats after the first on new
			// lines. Example: seats (800, Y, 5) and (1200, F, 2) give "800/Y   余票：5\n1200/F
			// 余票：2".
			for (int j = 0; j < ((FlightInfo) flights.get(i)).getPrices()
					.size(); j++) {
				if (j == 0) {
					priceText = "";
				} else {
					priceText = priceText + "\n";
				}
				priceText = priceText
						+ ((TicketSeat) ((FlightInfo) flights.get(i)).getPrices().get(j))
								.getPrice() + "/";
				priceText = priceText
						+ ((TicketSeat) ((FlightInfo) flights.get(i)).getPrices().get(j))
								.getSeatType();
				priceText = priceText
						+ "   余票："
						+ ((TicketSeat) ((FlightInfo) flights.get(i)).getPrices().get(j))
								.getSeatsLeft();

			}
			row.put("price", priceText);
			rows.add(row);
		}
	}
}
