/*
 * Lists the user's hotel orders page by page and offers a button that calls customer service.
 * onCreate sets the layout directly or through the parent, initViews wires the buttons, list and
 * load-more footer, and resetState binds an OrderListAdapter over orderData before loadData runs
 * HotelOrderLoadTask inside a ProgressTask. The paging counters and both lists are
 * package-visible, and the load task and the click listeners are each handed this activity.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
 * 酒店订单
 */
public class MyHotelOrderActivity extends Activity implements View.OnClickListener{
	
	Context parentContext;
	private Context appContext;
	Handler uiHandler = new Handler();
	private Button backButton;
	private Button cmdButton;
	private TextView titleView;
	private ListView orderListView;
	OrderListAdapter hotelAdapter;
	/**
	 * Ten orders are requested per page.
	 */
	private final int pageSize = 10;
	View footerView;
	TextView footerTextView;
	ProgressBar footerProgressBar;
	int pageNumber;
	int loadedCount;
	int totalCount;
	List orderList = new ArrayList();
	List orderData = new ArrayList();
	
	private void initViews(){
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		cmdButton = (Button)findViewById(R.id.btn_cmd);
		cmdButton.setText("联系客服");
		cmdButton.setOnClickListener(this);		
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("酒店订单");

		orderListView = (ListView)findViewById(R.id.simple_list_lv);
		orderListView.setOnItemClickListener(new HotelOrderItemClickListener(this));
		LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.list_view_more, null,false);
		footerTextView = (TextView)footerView.findViewById(R.id.list_view_more_tv);
		footerProgressBar = (ProgressBar)footerView.findViewById(R.id.list_view_more_pg);
		footerView.setOnClickListener(new HotelOrderRefreshListener(this));
		// The footer must be added before setAdapter, which happens later in resetState.
		orderListView.addFooterView(footerView);  
	}	
	
	/**
	 * Counters go back to page 1, but orderData is not emptied here, so any rows it already holds
	 * stay visible.
	 */
	private void resetState(){
		totalCount = 0;
		loadedCount = 0;
		pageNumber = 1;
		setupAdapter();
		loadData();
	}
	
	private void setupAdapter() {
		// The adapter gets both contexts: appContext for inflating rows and parentContext, which
		// is the hosting activity when embedded.
		hotelAdapter = new OrderListAdapter(appContext, parentContext, orderData);
		orderListView.setAdapter(hotelAdapter);
	}

	final void loadData() {
		String title = "加载数据";
		String msg = "";
		boolean showSuccessMsg = false;
	    
		ProgressTask task = new ProgressTask(parentContext, title,  msg, "", showSuccessMsg, new HotelOrderLoadTask(this));
		task.start();
	}	

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_cmd:
				String tel = appContext.getResources().getString(R.string.hotel_service_tel);
				// ACTION_CALL places the call at once rather than opening the dialer, which needs
				// the CALL_PHONE permission. The number comes from the hotel_service_tel string
				// resource.
				startActivity(new Intent("android.intent.action.CALL",Uri.parse("tel:" + tel)));
				break;
			default:
				break;
		}
	}	

	@Override
    public void onCreate(Bundle savedInstanceState) {
		appContext = this;
		// When embedded in a parent activity, the layout is inflated through the parent's inflater
		// and the parent becomes the context for dialogs.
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
