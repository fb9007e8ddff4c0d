/*
 * Lists newly opened items for the module and class passed in the intent extras, ten per page.
 * loadFirstPage runs NewOpenListLoader with a visible loading message, and later pages come
 * through loadData, which runs NewOpenPageLoader without one. The footer that triggers further
 * loads starts hidden. The header's home button finishes this screen, clears the home activity
 * group back to its root and starts MainTabActivity.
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

/**
 * 新开列表
 */
public class NewOpenListActivity extends Activity implements View.OnClickListener{
	
	Context parentContext;
	Context appContext;
	Handler uiHandler = new Handler();
	private Button backButton;
	private Button cmdButton;
	private TextView titleView;
	private ListView listView;
	NewOpenListAdapter newOpenAdapter;
	/**
	 * Read from the "moduleID" and "calss_id" extras; Bundle.getInt gives 0 when a key is absent.
	 */
	int moduleId, classId;
	private String title;
	private final int pageSize = 10;
	View footerView;
	TextView footerTextView;
	ProgressBar footerProgressBar;
	int pageNumber;
	List allItems = new ArrayList();
	List openItems = new ArrayList();
	int totalCount;
	 
	private void initViews(){
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		cmdButton = (Button)findViewById(R.id.btn_cmd);
		cmdButton.setText("首页");
		cmdButton.setOnClickListener(this);		
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText(title);
		listView = (ListView)findViewById(R.id.simple_list_lv);
		listView.setOnItemClickListener(new NewOpenItemClickListener(this));
		LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.list_view_more, null,false);
		footerTextView = (TextView)footerView.findViewById(R.id.list_view_more_tv);
		footerProgressBar = (ProgressBar)footerView.findViewById(R.id.list_view_more_pg);
		// The footer starts hidden, so no "more" row shows until something makes it visible.
		footerView.setVisibility(View.GONE);		
		footerView.setOnClickListener(new RefreshClickListener(this));
		listView.addFooterView(footerView);  
	}
	
	/**
	 * Here pageNumber starts at 0 rather than 1. The adapter over openItems is created after the
	 * task is started, both within this call.
	 */
	private void loadFirstPage(){
		totalCount = 0;
		pageNumber = 0;
		ProgressTask task = new ProgressTask(parentContext, "加载数据", appContext.getResources().getString(R.string.loading), "", true, new NewOpenListLoader(this));
		task.start();
		setupAdapter();
	}
	
	private void setupAdapter(){
		newOpenAdapter = new NewOpenListAdapter(appContext, openItems);
		
		listView.setAdapter(newOpenAdapter); 
	}
	
	final void loadData(){
		// Later pages load without a message and with no success notice.
		ProgressTask task = new ProgressTask(parentContext, "加载数据", "", "", false, new NewOpenPageLoader(this));
		task.start();	
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_cmd:
			   	this.finish();
			   	// Uses the static HomeActivityGroup.homeGroup, so a home group must already exist
			   	// when this button is pressed.
			   	HomeActivityGroup.homeGroup.clearToRoot();
			   	Intent intent = new Intent(appContext, MainTabActivity.class);
			   	appContext.startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		appContext = this;
		if(this.getParent() != null){
			parentContext = this.getParent();
			View view = LayoutInflater.from(getParent()).inflate(R.layout.simple_list, null);
			setContentView(view);
		}
			else{
			parentContext = this;
			setContentView(R.layout.simple_list);
		}	
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(appContext);
        
		Bundle extras = getIntent().getExtras();		
		// Without extras, the ids stay 0 and title stays null, so the header text is empty.
		if(extras != null){
			moduleId = extras.getInt("moduleID");
			classId = extras.getInt("calss_id");
			title = extras.getString("title");
		}
		initViews();
		loadFirstPage();
	}
	
	public void onResume() {
		MobclickAgent.onResume(appContext);
		super.onResume();
	}

	public void onPause() {
		MobclickAgent.onPause(appContext);
		super.onPause();
	}
}
