/*
 * Shows one restaurant booking order and lets the user cancel it when its status is 0. onCreate
 * calls the parent's onCreate first, picks a layout, reads order_id, order_status and
 * order_statusname, reads the user id, then starts a ProgressTask with FoodOrderDetailTask.
 * bindOrder shows or hides the cancel button from the status extra and fills the views from order.
 * Pressing cancel shows a confirmation dialog whose positive button is
 * FoodOrderDialogClickListener, and cancelOrder starts a ProgressTask with FoodOrderSubmitTask.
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
import com.talrevio.changsha.model.FoodOrderInfo;
import com.talrevio.changsha.service.UserAccountService;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;

@SuppressWarnings("unused")
public class FoodOrderDetailActivity extends Activity implements
		View.OnClickListener {

	Context activityContext; // 当前这个Activity的content
	private Context parentContext; // 父类的content

	private Button backButton; // 返回按钮
	Button cmdButton; //取消订单按钮

	private TextView titleView; // 标题
	private TextView orderIdView; //订单号
	TextView statusView; //订单状态名称
	private TextView nameView; //订餐人	
	private TextView telView; //订餐电话
	private TextView dinnerTimeView; //订餐时间
	private TextView tableTypeView; //桌子类型
	private TextView numView; //订餐人数
	private TextView shopNameView; //就餐店名
	private TextView shopAddressView; //店地址
	private TextView shopTelView; //店电话
	private TextView remarkView; //订单备注
	
	private RelativeLayout remarkLayout; //如果有订单备注，显示这部分的布局	
	
	int orderId; // 订单ID

	FoodOrderInfo order; //从服务器获取的订单
	
	String accountId;//用户帐号
	/**
	 * -1 survives only when the intent has no extras at all. If extras exist but lack
	 * order_status, getInt returns 0 and the cancel button is shown.
	 */
	private int orderStatus = -1;// 订单的状态
	String statusName;//订单状态的名称
	String payCode ="0";//支付方式
	String sourceCode ="0";//订单来源
	
	
	/**
	 * 初始化界面控件
	 */
	private void initViews() {

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setText("取消订单");
		cmdButton.setOnClickListener(this);
		// The cancel button stays hidden until bindOrder checks the status.
		cmdButton.setVisibility(View.GONE);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("订餐订单详情");

		orderIdView = (TextView) findViewById(R.id.food_order_detail_right_tv_orderid);
		statusView = (TextView) findViewById(R.id.food_order_detail_right_tv_statusname);
		
		nameView = (TextView) findViewById(R.id.food_order_detail_right_tv_name);
		telView = (TextView) findViewById(R.id.food_order_detail_right_tv_tel);
		dinnerTimeView = (TextView) findViewById(R.id.food_order_detail_right_tv_dinner_time);
		tableTypeView = (TextView) findViewById(R.id.food_order_detail_right_tv_tabletype);
		numView = (TextView) findViewById(R.id.food_order_detail_right_tv_num);
		shopNameView = (TextView) findViewById(R.id.food_order_detail_right_tv_shopname);
		shopAddressView = (TextView) findViewById(R.id.food_order_detail_right_tv_shopaddress);
		shopTelView = (TextView) findViewById(R.id.food_order_detail_right_tv_shoptel);
		
		remarkView = (TextView) findViewById(R.id.food_order_detail_right_tv_remark);
		
		remarkLayout = (RelativeLayout) findViewById(R.id.food_order_detail_rl_remark);
	}

	/**
	 * 从服务器获取这个订单的具体内容
	 */
	private void loadOrder() {
		// The task runs on activityContext, while the confirmation dialog uses parentContext.
		ProgressTask task = new ProgressTask(activityContext, "获取订餐订单数据", "获取订餐订单数据...", "", true, new FoodOrderDetailTask(this));		
		task.start();
	}

	/**
	 * 将变量与UI关联
	 */
	final void bindOrder() {
		
		// The button depends on the status passed in the intent, not on any field of the loaded
		// order. Only status 0 shows it.
		if(orderStatus==0){
			cmdButton.setVisibility(View.VISIBLE);
		}else{
			cmdButton.setVisibility(View.GONE);
		}
		
		if (order != null) {

			orderIdView.setText(String.valueOf(order.getOrderId()));
			// The status text comes from the order_statusname extra, not from order.
			statusView.setText(statusName);
			nameView.setText(order.getUserName());
			telView.setText(order.getTel());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// The dinner time in seconds is multiplied by 1000L. SimpleDateFormat.format accepts a
			// Number as epoch milliseconds.
			dinnerTimeView.setText(sdf.format(order.getDinnerTime() * 1000l));
			tableTypeView.setText(tableTypeText(order.getOrderTableType()));
			numView.setText(String.valueOf(order.getNum()));
			
			shopAddressView.setText(order.getShopAddress());
			shopNameView.setText(order.getShopName());
			shopTelView.setText(order.getShopTel());
			
			//需要订单有备注的时候，显示备注
			if(order.getRemark()==null){
			}else if(order.getRemark().length()<=0){
			}else if(order.getRemark().equalsIgnoreCase("null")){
			}else{
				// Reached only when the remark is non-null, non-empty and not the text "null" in
				// any letter case, so "NULL" and "" both leave the remark row as the layout
				// defines it.
				remarkView.setText(order.getRemark());
				remarkLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 执行取消订单
	 */
	final void cancelOrder(){
		// ProgressTask receives "取消订单成功" in the position where other screens pass a failure
		// message.
		ProgressTask task = new ProgressTask(activityContext, "取消订单", "正在取消订单", "取消订单成功", true, new FoodOrderSubmitTask(this));		
		task.start();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:		
		{
			finish();
		}
		break;
		case R.id.btn_cmd:		
		{
			// The dialog is built on parentContext, the hosting parent when embedded. The negative
			// button has no listener and simply dismisses.
			new AlertDialog.Builder(parentContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("确定")
            .setMessage("确认要取消该订单吗？").setPositiveButton("确定",
                  new FoodOrderDialogClickListener(this)).setNegativeButton("取消", null).show();							
		}
		break;		
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityContext = this;
		// Unlike the other screens, the parent's onCreate runs before setContentView here.
		super.onCreate(savedInstanceState);

		if (getParent() != null) {
			parentContext = getParent();
			LayoutInflater factory = LayoutInflater
					.from(getParent());

			View activityLayout = factory.inflate(R.layout.food_order_detail,
					null);

			setContentView(activityLayout);
		} else {
			parentContext = this;
			setContentView(R.layout.food_order_detail);
		}
		MobclickAgent.onError(this);
		
		Bundle args = this.getIntent().getExtras();
		if (null != args) {
			orderId = args.getInt("order_id"); // 以ID得到订单
			orderStatus= args.getInt("order_status");
			statusName = args.getString("order_statusname"); 
		}

		// The user id is read once at creation and held in accountId.
		accountId = UserAccountService.getInstance(activityContext)
								.getUserId();

		initViews();

		loadOrder();

	}
	
	/**
	 * 得到桌子类型对应的文字
	 * @param tableType	桌子类型
	 * @return 桌子类型对应的文字
	 */
	private String tableTypeText(int tableType){
		// Maps 0 to 3 to the four table preferences. Any other value, such as 5 or -1, yields "无".
		String result="";
		switch (tableType) {
		case 0:
			result = "只定大厅";
			break;
		case 1:
			result = "只定包房";
			break;
		case 2:
			result = "大厅优先";
			break;
		case 3:
			result = "包房优先";
			break;
		default:
			result = "无";
			break;
		}
		return result;
	}
	
	@Override
	public void onPause() {
		// The parent's onPause runs before the analytics pause here, the reverse of the other
		// screens.
		super.onPause();
		MobclickAgent.onPause(activityContext);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(activityContext);
	}
}
