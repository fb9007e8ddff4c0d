/*
 * Shows a paged list of tour items inside or outside a hosting activity group. onCreate reads the
 * extras, start() binds the views and a hidden "more" footer, and cancel() builds a fresh adapter
 * and starts the first ProgressTask. onItemsLoaded appends each delivered batch to the adapter's
 * backing list. finish() cancels whichever tasks were started, and the two header buttons either
 * go back or jump to the main tab screen after clearing the home group.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TuorListActivity extends Activity implements View.OnClickListener {

	/**
	 * Set in onCreate to the parent activity when this screen is hosted in a group, otherwise to
	 * this activity; the ProgressTasks use it as their context.
	 */
	Context parentContext;
	int moduleId, classId;
	private ScenicTuorImageListAdapter adapter;
	Handler pageHandler = new Handler();
	List allItems = new ArrayList();
	private Button btn_back, btn_cmd;
	private ListView simple_list_lv;
	private TextView titleView;
	private List items = new ArrayList();
	List pendingItems = new ArrayList();
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	int page;
	int total;
	private final int pageSize = 20;
	private final int startPage = 1;
	private String title;
	private ProgressTask loadTask;
	private ProgressTask refreshTask;

	/**
	 * Needs setContentView and activityContext to be set first, since it looks up views and the
	 * inflater service. It adds the footer to the list before startWorker sets the adapter.
	 */
	private void start() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_cmd = (Button) findViewById(R.id.btn_cmd);
		btn_cmd.setText("首页");
		btn_cmd.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);

		titleView.setText(title);
		simple_list_lv = (ListView) findViewById(R.id.simple_list_lv);
		simple_list_lv.setOnItemClickListener(new TuorItemClickListener(this));

		LayoutInflater inflater = (LayoutInflater) activityContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.list_view_more, null, false);
		footerText = (TextView) footerView.findViewById(R.id.list_view_more_tv);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.list_view_more_pg);

		// The footer starts hidden; its click goes to TuorRefreshClickListener.
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new TuorRefreshClickListener(this));
		simple_list_lv.addFooterView(footerView);

	}

	/**
	 * Appends the batch to the list the adapter wraps, so total counts every item held. For
	 * example, 20 existing items plus a batch of 20 gives a total of 40. pendingItems is emptied,
	 * and the adapter is notified so the new rows appear.
	 */
	final synchronized void onItemsLoaded(List items2) {
		items.addAll(items2);
		total = items.size();
		pendingItems.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Despite its name, this resets page and total to 0, rebinds the adapter and starts the
	 * initial load task. It needs simple_list_lv, so start() must run first.
	 */
	private void cancel() {

		page = 0;
		total = 0;
		startWorker();
		loadTask = new ProgressTask(parentContext, "加载数据", activityContext.getResources().getString(R.string.loading),
				"加载数据失败。", "", false, true, true, simple_list_lv, new TuorListLoadCallback(this));
		loadTask.start();

	}

	/**
	 * The adapter keeps the items list itself, which is why addAll followed by
	 * notifyDataSetChanged in onItemsLoaded is enough to refresh the rows.
	 */
	private void startWorker() {
		adapter = new ScenicTuorImageListAdapter(activityContext, items);

		simple_list_lv.setAdapter(adapter);
	}

	/**
	 * Starts a second task with the page callback. It is kept in refreshTask so that finish() can
	 * cancel it.
	 */
	final void setupViews() {

		refreshTask = new ProgressTask(parentContext, "加载数据", // title
				"", "",// done
				false, new TuorPageLoadCallback(this));
		refreshTask.start();
	}

	private void clearLists() {
		pendingItems.clear();
		allItems.clear();
		items.clear(); // not keeping items of current list view
	}

	/**
	 * Stops any load or page task still running before the activity finishes; either field may be
	 * null if that task was never started.
	 */
	@Override
	public void finish() {
		if (refreshTask != null) {
			refreshTask.cancel();
		}
		if (loadTask != null) {
			loadTask.cancel();
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			// Runs after finish() is requested and empties all three lists, including the one the
			// adapter reads.
			clearLists();
			break;
		case R.id.btn_cmd:

			finish();
			// Unwinds the home group to its first screen before opening the main tab activity.
			HomeActivityGroup.homeGroup.clearToRoot();
			Intent intent = new Intent(activityContext, MainTabActivity.class);
			activityContext.startActivity(intent);

			break;

		}
	}

	Context activityContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityContext = this;
		// Inside a group, the layout is inflated through the parent so it belongs to the host's
		// window.
		if (getParent() != null) {
			parentContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(R.layout.simple_list, null));
		} else {
			parentContext = this;
			setContentView(R.layout.simple_list);
		}
		super.onCreate(savedInstanceState);

		// 获取Error堆栈信息
		MobclickAgent.onError(activityContext);
		// With no extras, moduleId and classId stay 0 and title stays null, so the title view
		// shows nothing.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			moduleId = extras.getInt("moduleID");
			classId = extras.getInt("calss_id");
			title = extras.getString("title");

		}
		// The order matters: start() creates the list view that cancel() attaches the adapter to.
		start();
		cancel();
	}

	@Override
	public void onPause() {

		MobclickAgent.onPause(activityContext);
		super.onPause();
	}

	@Override
	public void onResume() {

		MobclickAgent.onResume(activityContext);
		super.onResume();
	}

}
