/*
 * Shows the merchant list page by page: loadData resets the counters and starts a ProgressTask
 * whose callback gets this activity, showList attaches an adapter over shownItems and appends the
 * first page, and the footer's listener can request later pages. allItems holds every loaded
 * entry, shownItems the displayed prefix, and totalCount and loadedCount track how far display has
 * got.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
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
import com.talrevio.changsha.config.LocationMenu;
import com.talrevio.changsha.model.ShopListItem;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航 - 公司企业列表
 */
public class SendCompanyLocListActivity extends Activity implements View.OnClickListener {

	private Context appContext;
	private Button backButton;
	private Button cmdButton;
	private TextView titleView;
	private ListView listView;
	
	Context container;
	SendCompanyLocAdapter adapter;
	
	/* 
	 * pass by parent
	 */
	int moduleId;
	int classId;
	int totalCount;
	/**
	 * Number of entries copied into shownItems so far; appendPage sets it from shownItems.size().
	 */
	int loadedCount;
	
	/*
	 * internal view
	 */
	View footerView;
	TextView footerText;
	ProgressBar footerProgress; 
	
	/*
	 * data list
	 */
	Handler handler = new Handler();	
	List allItems = new ArrayList();
	private List shownItems = new ArrayList();
	
	/*
	 * data load param
	 */
	private final int pageSize = 10;
	
	/**
	 * 初试化视图元素
	 */
	private void initViews() {

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setVisibility(View.GONE);
		
		titleView = (TextView) findViewById(R.id.tv_title);	
		titleView.setText(LocationMenu.findById(LocationMenu.TYPE_MERCHANT).getClassName());	
		
		listView = (ListView)findViewById(R.id.simple_list_lv);
		listView.setOnItemClickListener(new SendCompanyLocListItemClickListener(this));
		
		LayoutInflater inflater = (LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.list_view_more, null, false);
		footerText = (TextView)footerView.findViewById(R.id.list_view_more_tv);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.list_view_more_pg);
		footerView.setOnClickListener(new SendCompanyLocListRefreshListener(this));

		// The footer is added before any adapter is set, which older ListView versions require for
		// a footer to show.
		listView.addFooterView(footerView);
	}
	
	/**
	 * 显示更多数据
	 */
	final void appendPage() {
		
		// Copies at most pageSize entries starting at loadedCount, bounded by totalCount: with 23
		// total and 20 loaded it adds 3 and loadedCount becomes 23; with 0 loaded it adds entries
		// 0 to 9.
		for(int i = loadedCount; i < totalCount; i++) {
			if(i - loadedCount >= pageSize) break;
			shownItems.add((ShopListItem)allItems.get(i));
		}
		
		loadedCount = shownItems.size();
		
		// The visibility update is posted to the handler, created with the activity on the main
		// thread, so it runs there after this call returns.
		handler.post(new ListVisibilityRunnable(this));
	}

	/**
	 * 初始化数据
	 */
	private void loadData() {
		// Resetting both counters makes a reload page again from the first entry.
		totalCount = 0;
		loadedCount = 0;
		
		new ProgressTask(container, 
				"初始化数据", 
				appContext.getResources().getString(R.string.loading),
				"初始化数据失败。", 
				"", false, true, true, listView, new SendCompanyLocDataCallback(this)).start();
	}
	
	final void showList() {
		adapter = new SendCompanyLocAdapter(container, shownItems);
		listView.setAdapter(adapter);
		appendPage();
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
	public void onCreate(Bundle savedInstanceState) {
		
		appContext = this;
		View view;
		if (getParent() != null) {
			container = getParent();
			LayoutInflater inflater = LayoutInflater.from(getParent());
			view = inflater.inflate(R.layout.simple_list, null);
			setContentView(view);
		} else {
			container = this;
			setContentView(R.layout.simple_list);
		}
		super.onCreate(savedInstanceState);
		/*
		 * 友盟错误分析
		 */
		MobclickAgent.onError(appContext);

		// Missing keys read as 0 through Bundle.getInt, as do both ids when there are no extras at
		// all.
		Bundle data = getIntent().getExtras();
		if (data != null) {
			// 读取Activity参数值
			moduleId = data.getInt("moduleID");
			classId = data.getInt("calss_id");		
		}
	
		/*
		 *  初始化视图
		 */
		initViews();
		/*
		 *  初始化数据
		 */
		loadData();
	}
}
