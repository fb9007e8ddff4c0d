/*
 * Shows a paged list for one class within one module. onCreate reads the module id, class id and
 * class name from the intent, initViews builds the title bar, list and "load more" footer, and
 * resetPaging binds a fresh adapter and starts the first load. The load runs in a ProgressTask
 * that hands the work to PublicInfoListLoadTask. Footer clicks go to PublicInfoMoreClickListener
 * and item clicks to PublicInfoItemClickListener, and each receives this activity so it can reach
 * the paging counters, lists and footer views kept in package-private fields.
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

public class PublicInfoListActivity extends Activity implements View.OnClickListener {
	// define instance
	// 应用执行上下文
	Context appContext, groupContext;
	// 列表适配器
	PublicInfoListAdapter adapter;
	// 模块编号、栏目编号
	int moduleId, classId;
	// 栏目名称
	private String className;
	// 标题栏信息
	private TextView titleView;
	private Button backButton, homeButton;
	// 列表
	private ListView listView;

	// 列表底部的加载更多view
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	// 默认页码
	int totalCount, loadedCount, pageStart;
	// 页长度
	private final int pageSize = 20;
	// 在创建列表adapter之前创建数据列表
	Handler handler = new Handler();
	List dataList = new ArrayList(); // 列表数据
	List infoList = new ArrayList();

	// 初始化主界面组件
	private void initViews() {
		// 标题栏
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		homeButton = (Button) findViewById(R.id.btn_cmd);
		homeButton.setText("首页");
		homeButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(className);
		// 列表控件
		listView = (ListView) findViewById(R.id.simple_list_lv);
		// 列表事件
		listView.setOnItemClickListener(new PublicInfoItemClickListener(this));
		// 加载更多的界面
		footerView = ((LayoutInflater) appContext.
				getSystemService(this.LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.list_view_more, null, false);
		footerText = (TextView) footerView
				.findViewById(R.id.list_view_more_tv);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.list_view_more_pg);
		// 设置列表的加载更多事件
		footerView.setOnClickListener(new PublicInfoMoreClickListener(this));
		// The footer is added here, before resetPaging calls setAdapter, because older ListView
		// versions reject addFooterView once an adapter is set; initViews must run first.
		listView.addFooterView(footerView);
	}

	// 重置分页，清空数据
	private void resetPaging() {
		this.totalCount = 0;
		this.loadedCount = 0;
		// Pages count from 1; each load that succeeds advances pageStart.
		this.pageStart = 1;
		// Each reset binds a new adapter over the same infoList.
		this.setupAdapter();
		this.loadData();
	}

	// 设置列表适配 
	private void setupAdapter() {
		adapter = new PublicInfoListAdapter(appContext, infoList);
		listView.setAdapter(adapter);
	}

	// 装载数据
	final void loadData() {
		// Only starts the task; the page number is not advanced here, unlike in
		// SearchResultActivity.
		new ProgressTask(groupContext, "加载数据",
				appContext.getResources().getString(R.string.loading),
				"加载数据失败。", "", false, true, true, listView,
				new PublicInfoListLoadTask(this)).start();
	}

	/**
	 * Events
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				this.finish();
				break;
			case R.id.btn_cmd:
				// Finishes this screen first, then asks the home group to show HomeActivity;
				// HomeActivityGroup.homeGroup must already be set, or this throws a
				// NullPointerException.
				this.finish();
				Intent intent = new Intent(appContext, HomeActivity.class);
				HomeActivityGroup.homeGroup.startActivity(intent);
				break;
		}
	}

	/* 
	 * 系统函数 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		appContext = this;
		// When hosted inside an activity group, the layout is inflated with the parent's context
		// and the parent becomes groupContext, so dialogs and progress tasks attach to the hosting
		// activity; standalone, both contexts are this activity.
		if (this.getParent() != null) {
			groupContext = this.getParent();
			// 加载主界面
			setContentView(LayoutInflater.from(this.getParent())
					.inflate(R.layout.simple_list, null));
		} else {
			groupContext = this;
			setContentView(R.layout.simple_list);
		}
		super.onCreate(savedInstanceState);
		// 自动上报错误
		MobclickAgent.onError(appContext);
		// 接收动作传递参数
		Bundle extras = this.getIntent().getExtras();
		// Without extras the ids stay 0 and className stays null, so the title shows empty text.
		if (extras != null) {
			moduleId = extras.getInt("moduleID");
			classId = extras.getInt("calss_id");
			className = extras.getString("class_name");
		}
		// 初始化界面
		this.initViews();
		// 初始化数据
		this.resetPaging();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(appContext);
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(appContext);
		super.onResume();
	}
}
