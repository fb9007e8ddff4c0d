/*
 * Lists the user's orders in a ListView with a "more" footer. reloadOrders resets the paging
 * counters and the rows, then fetchOrders starts a ProgressTask with OrderListLoadCallback.
 * setItems takes each batch, and buildRows turns it into maps appended to the adapter's list.
 * Except for the first resume after creation, every resume triggers a reload.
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
import com.talrevio.changsha.adapter.OrderAdapter;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.OrderListInfo;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserOrderListActivity extends Activity implements View.OnClickListener{

	Context context;
	private Context parentContext;
	private TextView titleView;
	private Button btn_back;
	private Button btn_cmd;

	private ListView simple_list_lv;
	TextView simple_tv_no_data;
	/**
	 * OrderListItem holds the map rows the adapter displays; orders holds only the most recent
	 * batch of models.
	 */
	private ArrayList OrderListItem = new ArrayList();
	private List orders = new ArrayList();
	List pendingList = new ArrayList();

	View footerView;

	TextView footerText;
	ProgressBar footerProgress;

	private final int pageSize = 20;

	private final int startPage = 1;

	private OrderAdapter adapter ;
	
	 private boolean loading;
	 
	 String userId;
	 
	 /**
	  * Reset by reloadOrders, which makes nextPage 1 again.
	  */
	 int totalCount;
	 int loadedCount;
	 int nextPage;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.context = this;
		if (getParent() != null) {
			this.parentContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(R.layout.simple_list, null));
		} else {
			this.parentContext = this;

			setContentView(R.layout.simple_list);
		}
		super.onCreate(savedInstanceState);
		// 获取Error堆栈信息
		MobclickAgent.onError(context);
		initViews();

		// The first load happens here, which is why the first onResume skips reloading.
		reloadOrders();
	}
	
	Handler handler = new Handler();
	
	/**
	 * True until the first onResume, which directly follows onCreate; later resumes, such as
	 * returning from an order screen, reload the list.
	 */
	private boolean skipNextResume = true;
	
	@Override
	public void onResume() {
		if(this.skipNextResume){
			skipNextResume = false;
		}else{
			reloadOrders();
		}
		
		MobclickAgent.onResume(context);
		super.onResume();
	}
	
	
	private void initViews(){
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("我的订单");
		
		btn_cmd = (Button) findViewById(R.id.btn_cmd);
		btn_cmd.setText("刷新");
		// The refresh button is hidden, so its reload case runs only if it is made visible.
		btn_cmd.setVisibility(View.GONE);
		
		
		btn_cmd.setOnClickListener(this);
	
		simple_tv_no_data = (TextView) findViewById(R.id.simple_tv_no_data);
		
		simple_list_lv = (ListView) findViewById(R.id.simple_list_lv);
	
		simple_list_lv.setOnItemClickListener(new OrderListItemClickListener(this));

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		
		footerView = inflater.inflate(R.layout.list_view_more, null, false);
		
		footerText = (TextView) footerView.findViewById(R.id.list_view_more_tv);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.list_view_more_pg);
		
		
		// The footer is added and its click listener set before setAdapter below.
		footerView.setOnClickListener(new OrderListRefreshClickListener(this));
		simple_list_lv.addFooterView(footerView);
		
		adapter = new OrderAdapter(context,OrderListItem);
		
		simple_list_lv.setAdapter(adapter);

	}
	
	
	

	 /**
	  * Replaces orders with the batch, but buildRows appends to OrderListItem without clearing it,
	  * so batches add up. For example, two batches of 20 give 40 rows, and only reloadOrders
	  * empties them.
	  */
	 final synchronized void setItems(List items){
	        this.loading = true;
	        
	       
	        orders.clear();
	        orders.addAll(items);
	        
	        buildRows();
	        
	        adapter.notifyDataSetChanged();
	    }
	
	 private void reloadOrders(){
		 totalCount = 0;
		 loadedCount = 0;
		 nextPage = 1;
	        
	        // Clearing and notifying first empties the visible list right away, before the fetch
	        // returns.
	        OrderListItem.clear();
	        adapter.notifyDataSetChanged();
	        pendingList.clear();
	        this.loading = true;
	       
	        fetchOrders();
	    }
	 
	 private void buildRows(){
	        
	        // One map per order, holding the keys the adapter reads. Every element must be an
	        // OrderListInfo, or the cast throws.
	        for(int i=0;i<this.orders.size();i++){
	            HashMap map = new HashMap();
	            
	            map.put( "orderId", ((OrderListInfo)orders.get(i)).getOrderId());
	            
	            map.put( "orderType", ((OrderListInfo)orders.get(i)).getOrderType());
	            
	            map.put( "orderName", ((OrderListInfo)orders.get(i)).getOrderName());
	            
	            map.put( "orderIntro",((OrderListInfo)orders.get(i)).getOrderIntro());
	            
	            map.put( "orderStatus", ((OrderListInfo)orders.get(i)).getOrderStatus());
	            
	            map.put( "orderStatusName", ((OrderListInfo)orders.get(i)).getOrderStatusName());
	            
	            
	            OrderListItem.add(map);
	        }
	        
	    }
	 
	

	/**
	 * Package-visible and reusable for later pages, since the counters it relies on are reset only
	 * by reloadOrders.
	 */
	final void fetchOrders(){
		
		new ProgressTask(parentContext, "加载数据", // title
				"", "",// done
				false, new OrderListLoadCallback(this)).start();
		
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cmd:
			this.reloadOrders();
			
			break;

		}
	}

}
