/*
 * Shows flight and train delay notices as a paged list with a load-more footer. onCreate sets the
 * layout directly or through the parent, initViews wires the header and footer, and resetState
 * binds a TrafficDelayAdapter over trafficInfos before loadData runs TrafficDelayLoader inside a
 * ProgressTask. This load shows a loading message and a success message. The counters and lists
 * are package-visible, and the loader, adapter and footer listener are each handed this activity.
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
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班火车延时通知列表
 */
public class MyTrafficDelayInfoListActivity extends Activity implements View.OnClickListener{
	
	Context appContext;
	private Context parentContext;
	private TextView titleView;
	private Button backButton;
	String titleText, contentText;
	Handler uiHandler = new Handler();
	private ListView trafficListView;
	TrafficDelayAdapter trafficAdapter;
	private final int pageSize = 10;
	View footerView;
	TextView footerTextView;
	ProgressBar footerProgressBar;	 
	int pageNumber;
	int loadedCount;
	int totalCount;	
	List trafficList = new ArrayList();
	List trafficInfos = new ArrayList();
	
	private void initViews(){
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		// From here on, backButton holds the command button, which is hidden; the back button's
		// listener was already attached above.
		backButton = (Button)findViewById(R.id.btn_cmd);
		backButton.setVisibility(View.GONE);
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("航班火车延时通知");
		trafficListView = (ListView)findViewById(R.id.simple_list_lv);
		
		LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.list_view_more, null,false);
		footerTextView = (TextView)footerView.findViewById(R.id.list_view_more_tv);
		footerProgressBar = (ProgressBar)footerView.findViewById(R.id.list_view_more_pg);
		footerView.setOnClickListener(new TrafficFooterClickListener(this));
		// The footer is added before setupAdapter runs in resetState, as older ListView versions
		// require.
		trafficListView.addFooterView(footerView);  		
	}		
	
	/**
	 * Counters restart at page 1; trafficInfos is not cleared, so rows already loaded stay in the
	 * new adapter.
	 */
	private void resetState(){
		totalCount = 0;		
		loadedCount = 0;
        pageNumber = 1;
		setupAdapter();
		loadData();	
	}
	
	final void loadData(){
		String title = "初始化数据";
		// Unlike the other list screens, the initial load shows the loading string and, with
		// showSuccessMsg true, a message on success.
		String msg = appContext.getResources().getString(R.string.loading);
		boolean showSuccessMsg = true;
	    
		ProgressTask task = new ProgressTask(parentContext, title,  msg, "", showSuccessMsg, new TrafficDelayLoader(this));
		task.start();	
	}
	
	protected void setupAdapter(){
		// The adapter gets the activity itself as well as appContext; both refer to this same
		// object.
		trafficAdapter = new TrafficDelayAdapter(this, appContext, trafficInfos);
		trafficListView.setAdapter(trafficAdapter);
	}
		
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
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
        
		getIntent().getExtras();
		initViews();
		resetState();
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
