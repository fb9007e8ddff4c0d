/*
 * Shows a train timetable for the origin, terminal and time (seconds as a string) passed by
 * TrafficQueryActivity. onCreate reads those extras, builds the views and starts a ProgressTask
 * with TrainInfoLoadCallback. buildRows turns each TrainSchedule in trains into a map of display
 * strings in rows. showList binds rows to the list through SimpleAdapter. rows must be filled by
 * buildRows before showList, since the adapter only reflects what rows holds.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.TicketSeat;
import com.talrevio.changsha.model.TicketType;
import com.talrevio.changsha.model.TrainSchedule;
import com.talrevio.changsha.utility.LogUtil;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrafficTrainInfoActivity extends Activity implements
		OnClickListener {
	Context context;
	private Button backButton;
	private TextView titleView;
	private ListView resultList;
	String trafficTime;
	String originCity;
	String terminalCity;
	private SimpleAdapter adapter;
	private Context hostContext;
	/**
	 * Package-visible list of TrainSchedule objects that buildRows reads.
	 */
	List trains = new ArrayList();

	private ArrayList rows = new ArrayList();
	private String cityLabel;
	/**
	 * These String fields are scratch space that buildRows overwrites for every schedule.
	 */
	private String beginTimeText;
	private String endTimeText;
	private String lastTimeText;
	private String seatsInfo;
	private String otherInfo;
	private String ticketText;

	private void initViews() {

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("火车时刻查询");

		resultList = (ListView) findViewById(R.id.traffic_query_result_lv);
	}

	final void loadData() {
		new ProgressTask(
				hostContext, "加载数据", "正在初始化数据...",
				"", true, new TrainInfoLoadCallback(
						this)).start();
	}

	final void showList() {
		// Each key in the String array feeds the view id at the same index. "LastTime" goes to the
		// duration view.
		adapter = new SimpleAdapter(context, rows,
				R.layout.traffic_train_info_list_item, new String[] { "City",
						"TrainNo", "BeginTime", "EndTime", "LastTime",
						"OriginStation", "TerminalStation", "SeatsInfo" },
				new int[] { R.id.traffic_train_info_list_item_city,
						R.id.traffic_train_info_list_item_tv_train_no,
						R.id.traffic_train_info_list_item_tv_begintime,
						R.id.traffic_train_info_list_item_tv_endtime,
						R.id.traffic_train_info_list_item_tv_durationtime,
						R.id.traffic_train_info_list_item_tv_originstation,
						R.id.traffic_train_info_list_item_tv_terminalstation,
						R.id.traffic_train_info_list_item_tv_seatsinfo });
		resultList.setAdapter(adapter);
	}

	/**
	 * Maps are appended without clearing rows, so each call adds one map per schedule to any
	 * already present.
	 */
	protected void buildRows() {
		HashMap map;
		// Each schedule gives keys City ("origin-terminal"), TrainNo, prefixed times, prefixed
		// stations and a multi-line SeatsInfo.
		for (int i = 0; i < trains.size(); i++) {
			cityLabel = ((TrainSchedule) trains.get(i)).getOriginCity() + "-"
					+ ((TrainSchedule) trains.get(i)).getTerminalCity();
			beginTimeText = "发时  "
					+ ((TrainSchedule) trains.get(i)).getBeginTime();
			endTimeText = "到时 " + ((TrainSchedule) trains.get(i)).getEndTime();
			lastTimeText = "历时  "
					+ ((TrainSchedule) trains.get(i)).getTotalTime();

			map = new HashMap();
			map.put("City", cityLabel);
			map.put("TrainNo", ((TrainSchedule) trains.get(i)).getTrainNo());
			map.put("BeginTime", beginTimeText);
			map.put("EndTime", endTimeText);
			map.put("LastTime", lastTimeText);
			map.put("OriginStation",
					"始发站："
							+ ((TrainSchedule) trains.get(i)).getOriginStation());
			map.put(
					"TerminalStation",
					"终点站："
							+ ((TrainSchedule) trains.get(i))
									.getTerminalStation());

			seatsInfo = "";
			// Ticket types are joined with newlines. Each line is the type name, two spaces, then
			// each seat entry as "seat ￥price" followed by two spaces.
			for (int k = 0; k < ((TrainSchedule) trains.get(i)).getTicketTypes()
					.size(); k++) {
				// For type A (X 50, Y 80) and type B (Z 120), the result is "A  X ￥50  Y ￥80  \nB
				// Z ￥120  ".
				if (k == 0) {
					seatsInfo = "";
				} else {
					seatsInfo = seatsInfo + "\n";
				}
				seatsInfo = seatsInfo
								+ ((TicketType) ((TrainSchedule) trains.get(i))
										.getTicketTypes().get(k))
										.getTicketTypeName();
				// Reset for each ticket type so prices from one type do not carry into the next
				// line.
				ticketText = "";
				for (int j = 0; j < ((TicketType) ((TrainSchedule) trains
						.get(i)).getTicketTypes().get(k)).getPrices().size(); j++) {
					ticketText = ticketText
							+ ((TicketSeat) ((TicketType) ((TrainSchedule) trains.get(i))
									.getTicketTypes().get(k)).getPrices().get(j))
									.getSeatType()
							+ " ￥"
							+ ((TicketSeat) ((TicketType) ((TrainSchedule) trains.get(i))
									.getTicketTypes().get(k)).getPrices().get(j))
									.getPrice() + "  ";
				}
				seatsInfo = seatsInfo + "  " + ticketText;
			}
			// Logged before otherInfo is added, so the log shows only the fare lines.
			LogUtil.debug(seatsInfo);
			otherInfo = ((TrainSchedule) trains.get(i)).getOtherInfo();
			// getOtherInfo() must not be null, because equals is called on it. An empty string
			// adds nothing.
			if (!otherInfo.equals("")) {
				seatsInfo = seatsInfo + "\n" + otherInfo;
			}

			map.put("SeatsInfo", seatsInfo);
			rows.add(map);
		}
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

		// Without extras, all three query strings stay null.
		if (extras != null) {
			this.trafficTime = extras.getString("traffic_time");
			this.originCity = extras.getString("origin_city");
			this.terminalCity = extras.getString("terminal_city");
		}

		initViews();
		loadData();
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
