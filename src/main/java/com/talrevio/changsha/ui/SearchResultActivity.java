/*
 * Shows paged search results for the keyword and class id passed in by SearchHotWordActivity.
 * onCreate reads "search_key_word" and "calss_id", initViews builds the title bar, list and
 * footer, and resetPaging binds a new SearchResultAdapter over resultList and starts the first
 * load. Each loadData call advances pageStart and starts a ProgressTask that hands the work to
 * SearchResultLoadCallback, which receives this activity. Footer clicks go to
 * SearchResultRetryClickListener.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示搜索结果列表
 */
public class SearchResultActivity extends Activity implements View.OnClickListener {
	// define instance
	// 应用执行上下文
	Context appContext, groupContext;
	// 列表适配器
	SearchResultAdapter adapter;
	// 标题栏及列表
	private TextView titleView;
	private Button backButton, homeButton;
	private ListView listView;
	// 列表底部的加载更多view
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	// 默认页码
	int totalCount, loadedCount, pageStart;
	// 页长度
	private final int pageSize = 20;
	// 搜索关键字及分类
	String keyWord;
	String classId;
	// 提示消息布局
	private LinearLayout emptyContainer;
	TextView noDataText;
	// 在创建列表adapter之前创建数据列表
	Handler handler = new Handler();
	List dataList = new ArrayList(); // 列表数据
	List resultList = new ArrayList();

	// 初始化主界面组件
	private void initViews() {
		// 标题栏
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		homeButton = (Button) findViewById(R.id.btn_cmd);
		// The home button from the shared simple_list layout is hidden, leaving back as the only
		// way out.
		homeButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("搜索结果");
		// 如果没有显示数据
		noDataText = (TextView) findViewById(R.id.simple_tv_no_data);
		emptyContainer = (LinearLayout) findViewById(R.id.simple_ll_main);
		// 列表控件
		listView = (ListView) findViewById(R.id.simple_list_lv);
		// 列表事件
		listView.setOnItemClickListener(new SearchResultItemClickListener(this));
		// 加载更多的界面
		footerView = ((LayoutInflater) appContext.
				getSystemService(this.LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.list_view_more, null, false);
		footerText = (TextView) footerView
				.findViewById(R.id.list_view_more_tv);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.list_view_more_pg);
		// 设置列表的加载更多事件
		footerView.setOnClickListener(new SearchResultRetryClickListener(this));
		// Added before resetPaging sets the adapter, because older ListView versions reject
		// addFooterView once an adapter is set.
		listView.addFooterView(footerView);
	}

	// 重置分页，清空数据
	private void resetPaging() {
		this.totalCount = 0;
		this.loadedCount = 0;
		// Starts at 0 because loadData increments before it loads: after a reset the value is 0,
		// the first loadData requests page 1 and the next one page 2.
		this.pageStart = 0;
		this.setupAdapter();
		this.loadData();
	}

	// 设置列表适配 
	private void setupAdapter() {
		adapter = new SearchResultAdapter(appContext, resultList);
		listView.setAdapter(adapter);
	}

	// 装载数据 
	final void loadData() {
		this.pageStart += 1;
		// 加载数据 (the sixth flag lands in PageState's "checked": off, so a failure reaches
		// SearchResultLoadCallback.onError and the footer offers the retry)
		new ProgressTask(groupContext, "加载数据",
				"loading...",
				"", "", false, false, false,
				listView, new SearchResultLoadCallback(this)).start();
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
		}
	}

	/* 
	 * 系统函数 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		appContext = this;
		// When embedded, the layout is inflated with the parent's context and the parent becomes
		// groupContext for the progress dialog.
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
		if (extras != null) {
			keyWord = extras.getString("search_key_word");
			// Read with getString, matching the String that SearchHotWordActivity puts under this
			// key; without extras both keyWord and classId stay null.
			classId = extras.getString("calss_id");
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
