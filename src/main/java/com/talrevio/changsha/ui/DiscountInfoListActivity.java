/*
 * Paged list of discounts. onCreate reads the moduleID, calss_id, title and info_id extras and
 * builds the views with the "more" footer hidden. initData resets the paging counters, starts
 * initDialog with DiscountListLoadTask and binds a DiscountInfoAdapter over listItems. loadData
 * starts a second ProgressTask, loadDialog, with DiscountListLoadCallback. finish cancels
 * whichever of the two tasks exists, and the command button returns to the home tab.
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

public class DiscountInfoListActivity extends Activity implements
		View.OnClickListener

{

	Context parentContext;
	Context activityContext;

	private Button backButton; // 返回按钮
	private Button cmdButton;
	private TextView titleView; // 标题
	
	private ListView listView; // 信息列表
	DiscountInfoAdapter adapter;
	View footerView; // 下拉列表的footer
	TextView footerText; // 下拉列表的footer的text
	ProgressBar footerProgress;// 读取“更多”的内容以后显示动画
	
	private int moduleId;
	int classId;

	private String title; // 标题
	int infoId; // 所查看的信息id

	int pageIndex;
	int loadedCount;

	/**
	 * Kept as fields so finish can cancel these tasks. Each stays null until its task is first
	 * started.
	 */
	private ProgressTask initDialog;// 列表初始化时显示的ProgessDialog
	private ProgressTask loadDialog;// 列表加载更多的内容时显示的ProgessDialog

	Handler handler = new Handler();

	/**
	 * Package-visible and not read or written in this file apart from creation. The adapter
	 * receives only listItems.
	 */
	List loadedItems = new ArrayList();// 当前已经载入的项目
	List listItems = new ArrayList();// 列表所有的项目

	private final int pageSize = 20;

	/**
	 * 数据与视图的初始化关联
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setText("首页");
		cmdButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
		listView = (ListView) findViewById(R.id.simple_list_lv);
		listView.setOnItemClickListener(new DiscountListItemClickListener(this));

		LayoutInflater inflater = (LayoutInflater) activityContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.list_view_more, null,
				false);

		footerText = (TextView) footerView.findViewById(R.id.list_view_more_tv);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.list_view_more_pg);
		// The footer starts hidden. Nothing in this file makes it visible again.
		footerView.setVisibility(View.GONE);// 初始化时隐藏footerView
		footerView.setOnClickListener(new DiscountListMoreClickListener(this));
		listView.addFooterView(footerView);
	}

	/**
	 * 初始化变量，并从服务器读取列表数据
	 */
	private void initData() {
		pageIndex = 0;
		loadedCount = 0;

		// Both counters are reset first, then the task is started on parentContext with listView,
		// and the adapter is bound only after start returns.
		initDialog = new ProgressTask(parentContext,"初始化数据",activityContext.getResources().getString(R.string.loading),"初始化数据失败。", "", false,true,true,listView,new DiscountListLoadTask(this));
		initDialog.start();
		
		bindAdapter();
	}

	/**
	 * 将变量与UI关联
	 */
	private void bindAdapter() {

		adapter = new DiscountInfoAdapter(activityContext, listItems);

		listView.setAdapter(adapter);
	}

	final void loadData() {
		loadDialog = new ProgressTask(parentContext, "加载数据", "", "", false, new DiscountListLoadCallback(this));
		loadDialog.start();
	}

	@Override
	public void finish() {
		// Cancels any running task before the activity closes. Each cancel is guarded, since a
		// task may never have been created.
		if (loadDialog != null) {
			loadDialog.cancel();
		}
		if (initDialog != null) {
			initDialog.cancel();
		}
		super.finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
		{
			finish();
			break;
		}
		case R.id.btn_cmd:
		{
			// finish runs first and cancels the tasks, then the home group is cleared back to its
			// root before MainTabActivity is started.
			finish();
			HomeActivityGroup.homeGroup.clearToRoot();		
			Intent i = new Intent(activityContext, MainTabActivity.class);  
			activityContext.startActivity(i);
		}			
		break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityContext = this;
		if (getParent() != null) {
			parentContext = getParent();
			LayoutInflater factory = LayoutInflater
					.from(getParent());

			View activityLayout = factory.inflate(R.layout.simple_list, null);
			setContentView(activityLayout);
		} else {
			parentContext = this;
			setContentView(R.layout.simple_list);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		// 取得由父Activity传递过来的条件
		Bundle args = this.getIntent().getExtras();
		if (args != null) {
			moduleId = args.getInt("moduleID"); // 以ID得分类
			// The key is spelled "calss_id" and must match the sender's spelling.
			classId= args.getInt("calss_id");
			title = args.getString("title");
			infoId = args.getInt("info_id");
		}
		
		initViews();
		initData();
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
