/*
 * Shows one movie-ticket order and lets the user cancel it. onCreate reads order_id, order_status
 * and order_statusname from the launch extras. It then binds the detail views and starts a
 * progress task whose work is done by OrderDetailLoadTask. showOrder writes the fields of order
 * into the views and shows the cancel button only for status 0. That button opens a confirmation
 * dialog whose positive button is handled by OrderDetailDialogListener, and cancelOrder runs
 * OrderStatusLoadTask in another progress task.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.OrderInfo;
import com.talrevio.changsha.service.UserAccountService;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;

public class MovieOrderDetailActivity extends Activity implements View.OnClickListener {

	Context appContext;
	private Context containerContext;
	private Button backButton;
	
	Button commandButton;
	private TextView titleView;
	
	int orderId;
	private TextView orderIdView;
	TextView statusView;
	private TextView telView;	
	private TextView movieNameView;
	private TextView broadcastTimeView;
	private TextView hallNameView;
	private TextView hallSeatsView;
	private TextView shopNameView;
	private TextView shopAddressView;
	private TextView shopTelView;
	private TextView remarkView;
	private RelativeLayout remarkLayout;
	
	OrderInfo order;
	
	String userId;
	String statusName;
	/**
	 * Stays -1 when the activity is launched without extras, so the cancel button remains hidden.
	 */
	private int orderStatus = -1;
	
	String orderType = "1";
	String submitStatus = "0";

	private void initViews(){		
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		commandButton = (Button)findViewById(R.id.btn_cmd);
		commandButton.setText("取消订单");
		commandButton.setOnClickListener(this);
		// Hidden until showOrder finds status 0.
		commandButton.setVisibility(View.GONE);
		
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("订票订单详情");
		
		orderIdView = (TextView)findViewById(R.id.movie_order_detail_right_tv_orderid);
		statusView = (TextView)findViewById(R.id.movie_order_detail_right_tv_statusname);
		telView = (TextView)findViewById(R.id.movie_order_detail_right_tv_tel);
		movieNameView = (TextView)findViewById(R.id.movie_order_detail_right_tv_moviename);
		broadcastTimeView = (TextView)findViewById(R.id.movie_order_detail_right_tv_broadcasttime);
		hallNameView = (TextView)findViewById(R.id.movie_order_detail_right_tv_hallname);
		hallSeatsView = (TextView)findViewById(R.id.movie_order_detail_right_tv_hallseats);
		shopNameView = (TextView)findViewById(R.id.movie_order_detail_right_tv_shopname);
		shopAddressView = (TextView)findViewById(R.id.movie_order_detail_right_tv_shopaddress);
		shopTelView = (TextView)findViewById(R.id.movie_order_detail_right_tv_shoptel);
		remarkView = (TextView)findViewById(R.id.movie_order_detail_right_tv_remark);
		remarkLayout = (RelativeLayout)findViewById(R.id.movie_order_detail_rl_remark);
	}
	
	private void loadOrderDetail(){
		
		// Uses appContext for the progress dialog, whereas the confirmation dialog uses
		// containerContext.
		ProgressTask progressTask = new ProgressTask(appContext
				, "获取订票订单数据"
				, "获取订票订单数据..."
				, ""
				, true
				, new OrderDetailLoadTask(this));
		progressTask.start();
	}
	
	final void showOrder(){
		
		// Only status 0 allows cancelling; every other value, including the -1 default, hides the
		// button.
		if(orderStatus==0){
			commandButton.setVisibility(View.VISIBLE);
		}
		else{
			commandButton.setVisibility(View.GONE);
		}
		
		// With order null only the button visibility changes, and the fields keep their layout
		// text.
		if(order!=null){

			orderIdView.setText(String.valueOf(order.getOrderId()));
			statusView.setText(statusName);
			telView.setText(order.getTel());
			movieNameView.setText(order.getMovieName());
			
			// broadcast time is stored in seconds
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// Multiplying by 1000L does the arithmetic in long, so large second counts do not
			// overflow int; 90 seconds becomes 90000 ms. format receives a boxed Long, which
			// SimpleDateFormat accepts as epoch milliseconds.
			broadcastTimeView.setText(sdf.format(order.getBroadcastTime() * 1000L));
			
			hallNameView.setText(order.getHallName());
			hallSeatsView.setText(order.getHallSeats());
			shopAddressView.setText(order.getShopAddress());
			shopNameView.setText(order.getShopName());
			shopTelView.setText(order.getShopTel());			

			// A remark is shown only if it is non-null, non-empty and not the text null in any
			// case. The layout is never hidden again here, so a remark once shown stays visible.
			if(order.getRemark()!=null
					&& order.getRemark().length()>0
					&& !order.getRemark().equalsIgnoreCase("null")
					){
				remarkView.setText(order.getRemark());
				remarkLayout.setVisibility(View.VISIBLE);
			}									
		}
	}
	
	final void cancelOrder(){
		
		ProgressTask progressTask = new ProgressTask(appContext
				, "取消订单"
				, "正在取消订单"
				, "取消订单成功"
				, true
				, new OrderStatusLoadTask(this));
		progressTask.start();		
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_cmd:
			// The dialog uses containerContext, the parent group when embedded. The negative
			// button has a null listener, so it only closes the dialog.
			new AlertDialog.Builder(containerContext)
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .setTitle("确定")
	        .setMessage("确认要取消该订单吗？")
	        .setPositiveButton("确定", new OrderDetailDialogListener(this))
	        .setNegativeButton("取消", null)
	        .show();				
			break;
		default:
			break;			
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		appContext = this;
		super.onCreate(savedInstanceState);
		if (this.getParent() != null) {
			containerContext = this.getParent();
			setContentView(LayoutInflater.from(this.getParent()).inflate(R.layout.movie_order_detail, null));
		}
		else {
			containerContext = this;
			setContentView(R.layout.movie_order_detail);
		}			
		
		MobclickAgent.onError(appContext);
		
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// getInt returns 0 for a missing key, and showOrder treats status 0 as cancellable.
			orderId = bundle.getInt("order_id");
			orderStatus = bundle.getInt("order_status");
			statusName = bundle.getString("order_statusname");
		}
		
		// The user id is read once at creation from UserAccountService.
		userId = UserAccountService.getInstance(appContext).getUserId();
		
		initViews();
		loadOrderDetail();
	}	

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(appContext);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(appContext);
	}
}
