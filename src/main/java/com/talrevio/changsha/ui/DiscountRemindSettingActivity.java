/*
 * Screen for discount reminder settings. onCreate chooses a layout depending on whether a parent
 * hosts the activity, sets a fixed title and hides the command button. It then starts a
 * ProgressTask with DiscountRemindSettingLoader on parentContext. The adapter and the reminders
 * and remindItems lists are package-visible and are not touched elsewhere in this file.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DiscountRemindSettingActivity extends Activity implements
		View.OnClickListener {

	Context activityContext; // 当前这个Activity的content
	private Context parentContext; // 父类的content

	private Button backButton; // 返回按钮
	private Button cmdButton; 
	private TextView titleView; // 标题

	ListView listView;
	String title; // 标题

	DiscountRemindClassAdapter adapter; // 提醒列表的Adapter
	/**
	 * Query results and display rows are kept in two separate lists. Neither is read in this file.
	 */
	List reminders = new ArrayList(); // 数据库查询结果
	List remindItems = new ArrayList(); // 列表显示


	/**
	 * 初始化设置，设定ListView
	 */
	private void initViews() {

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("优惠信息提醒设置");

		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.simple_list_lv);
	}

	private void initData() {

		// The ProgressTask gets true where the list screens pass false in the same position.
		ProgressTask task = new ProgressTask(parentContext, "初始化数据", "正在初始化数据", "", true,
				new DiscountRemindSettingLoader(this));		
		task.start();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled. Any other view id falls through with no action.
		switch(v.getId()){
		case R.id.btn_back:
		{
			finish();
			break;
		}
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
			// Without a parent, the activity uses itself as parentContext for its dialogs.
			setContentView(R.layout.simple_list);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		
		this.getIntent().getExtras();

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
