/*
 * Lets the user pick a run of consecutive days from up to seven daily room prices and returns the
 * first and last chosen positions. onCreate reads the incoming indices, initViews wires seven
 * hidden day cells, and initData starts a ProgressTask whose callback gets this activity, after
 * which bindDays fills the cells from dayList. Clicks go through selectDay, which moves startIndex
 * or endIndex, and refreshSelection redraws the highlighted range and day count from those shared
 * fields.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.RoomDailyPrice;
import com.talrevio.changsha.service.HotelManager;
import com.mobclick.android.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 * 酒店 - 订房 - 选择入住日期 
 */
public class SelectHotelDateActivity extends Activity implements View.OnClickListener {

	Context appContext;
	private Context container;
	private Button backButton;
	private Button confirmButton;
	private TextView countView;
	private TextView titleView;
	private Button cmdButton;
	
	/**
	 * These id arrays and the view arrays below are parallel: index i in each refers to the same
	 * day cell and also to entry i of dayList, so all must keep seven entries in matching order.
	 */
	private int[] weekTextIds = new int[] {R.id.select_hotel_date_tv_week_0, 
			R.id.select_hotel_date_tv_week_1, R.id.select_hotel_date_tv_week_2,
			R.id.select_hotel_date_tv_week_3, R.id.select_hotel_date_tv_week_4,
			R.id.select_hotel_date_tv_week_5, R.id.select_hotel_date_tv_week_6};
	private int[] dayTextIds = new int[] {R.id.select_hotel_date_tv_day_0, 
			R.id.select_hotel_date_tv_day_1, R.id.select_hotel_date_tv_day_2,
			R.id.select_hotel_date_tv_day_3, R.id.select_hotel_date_tv_day_4,
			R.id.select_hotel_date_tv_day_5, R.id.select_hotel_date_tv_day_6};
	private int[] priceTextIds = new int[] {R.id.select_hotel_date_tv_price_0, 
			R.id.select_hotel_date_tv_price_1, R.id.select_hotel_date_tv_price_2,
			R.id.select_hotel_date_tv_price_3, R.id.select_hotel_date_tv_price_4,
			R.id.select_hotel_date_tv_price_5, R.id.select_hotel_date_tv_price_6};
	private int[] dayLayoutIds = new int[] {R.id.select_hotel_date_rl_day_0, 
			R.id.select_hotel_date_rl_day_1, R.id.select_hotel_date_rl_day_2,
			R.id.select_hotel_date_rl_day_3, R.id.select_hotel_date_rl_day_4,
			R.id.select_hotel_date_rl_day_5, R.id.select_hotel_date_rl_day_6};
	private TextView[] weekViews = new TextView[7];
	private TextView[] dayViews = new TextView[7];
	private TextView[] priceViews = new TextView[7];
	private RelativeLayout[] dayLayouts = new RelativeLayout[7];
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, since that field runs from 1 for Sunday to 7 for
	 * Saturday.
	 */
	private final String[] weekNames = new String[] {
			"周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	
	/*
	 * passed parameters
	 */
	int roomId;
	/**
	 * Inclusive dayList positions of the last and first selected days.
	 */
	private int endIndex;
	private int startIndex;
	
	/*
	 * state vars
	 */
	private int selectionDirection;
	
	/*
	 * (日期, 价格)信息
	 */
	List dayList;
	
	/**
	 * 初试化视图元素
	 */
	private void initViews() {
		confirmButton = (Button) findViewById(R.id.select_hotel_date_btn_confirm);
		confirmButton.setOnClickListener(this);
		
		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setVisibility(View.GONE);
		
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("设置时间");
		
		countView = (TextView) findViewById(R.id.select_hotel_date_tv_num);
				
		for (int i = 0; i < weekTextIds.length; i++) {
			weekViews[i] = (TextView) findViewById(weekTextIds[i]);
		}
		for (int i = 0; i < dayTextIds.length; i++) {
			dayViews[i] = (TextView) findViewById(dayTextIds[i]);
		}
		for (int i = 0; i < priceTextIds.length; i++) {
			priceViews[i] = (TextView) findViewById(priceTextIds[i]);
		}
		
		for (int i = 0; i < dayLayoutIds.length; i++) {
			dayLayouts[i] = (RelativeLayout) findViewById(dayLayoutIds[i]);
			// Cells stay hidden until bindDays fills them, so when dayList has fewer than seven
			// entries the extra cells never appear.
			dayLayouts[i].setVisibility(View.GONE); 
			dayLayouts[i].setOnClickListener(this);
		}
	}
	
	/**
	 * 点击了某一天
	 * 
	 * @param day 
	 */
	private void selectDay(int day) {
		
		// A click before the range walks back from startIndex toward the clicked day and stops at
		// the first full day, so the range never spans a full day; e.g. start 3, click 0 with day
		// 1 full leaves start at 2.
		if(day < startIndex) {
			
			for(int i = startIndex; i >= day ; i--) {
				if(((RoomDailyPrice)dayList.get(i)).isFull()) {
					break;
				}
				startIndex = i;
			}
		} else if(day > endIndex) {
			
			// Same walk forward: with end 2 and a click on 5, end becomes 5 unless a full day lies
			// between, in which case it stops on the day before it.
			for(int i = endIndex; i <= day ; i++) {
				if(((RoomDailyPrice)dayList.get(i)).isFull()) {
					break;
				}
				endIndex = i;
			}
			
		} else {	
			// A click inside the range alternately moves the end and the start: with range 1..5
			// and direction 1, clicking 3 gives 1..3, then clicking 2 gives 2..3.
			if (selectionDirection == 1) {
				// 设置结束日期
				endIndex = day;
			} else {
				// 设置开始日期
				startIndex = day;
			}
			selectionDirection = -1 * selectionDirection;
		}
		
		refreshSelection();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {	
		// Starting at 1 makes the first click inside the range set the end date.
		selectionDirection = 1;
		
		new ProgressTask(container, "初始化数据", "正在初始化数据...", "", true,
			new SelectHotelDateCallback(this)).start();
	}
	
	/**
	 * 显示日期和日期对应的价格
	 */
	final void bindDays() {

		// Replaces the start position read from the intent with the index HotelManager computes
		// for the loaded list; endIndex keeps the passed value.
		startIndex = HotelManager.getInstance(appContext).indexOfFirstUnavailable(dayList);
		
		for (int i = 0; i < dayList.size() && i < 7; i++) {
			String price = String.valueOf(((RoomDailyPrice)dayList.get(i)).getPrice());
			
			if (price != null && price.length() != 0) {
				price = "￥" + price;
			} else {
				price = "满客";
			}
			priceViews[i].setText(price);
			
			dayLayouts[i].setVisibility(View.VISIBLE);
			
			try { 
				Calendar calendar = Calendar.getInstance();
				// getDate is treated as seconds; multiplying by 1000L keeps the millisecond value
				// in long arithmetic.
				calendar.setTime(new Date(((RoomDailyPrice)dayList.get(i)).getDate() * 1000L));
				int day = calendar.get(Calendar.DATE);
				// Zero-pads to two digits: day 7 gives "07" and keeps "07", day 15 gives "015" and
				// keeps "15".
				String s = "0" + day;
				dayViews[i].setText(s.substring(s.length() - 2));
				weekViews[i].setText(weekNames[calendar.get(Calendar.DAY_OF_WEEK) - 1]);	
			} catch(Exception e) {
				Toast.makeText(appContext, "发生错误：" + e.getMessage(), Toast.LENGTH_LONG).show();
			}
			
			// A disabled cell no longer fires its click listener, so selectDay is reached only for
			// days that are not full.
			if(((RoomDailyPrice)dayList.get(i)).isFull()) {
				dayLayouts[i].setEnabled(false);
			}
		}
		
		refreshSelection();
	}
	
	/**
	 * 重新显示已设置的日期期间
	 */
	private void refreshSelection() {
		for (int i = 0; i < dayLayouts.length; i++) {
			// Every cell, hidden or not, is repainted; positions from startIndex to endIndex
			// inclusive get the selected box.
			if (i >= startIndex && i <= endIndex) {
				dayLayouts[i].setBackgroundDrawable(
						appContext.getResources().getDrawable(R.drawable.ic_box_01_selected));
			} else {
				dayLayouts[i].setBackgroundDrawable(
						appContext.getResources().getDrawable(R.drawable.ic_box_01_normal));
			}
		}
		
		countView.setText(String.valueOf(endIndex - startIndex + 1));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_hotel_date_rl_day_0:
			selectDay(0);
			break;
		case R.id.select_hotel_date_rl_day_1:
			selectDay(1);
			break;
		case R.id.select_hotel_date_rl_day_2:
			selectDay(2);
			break;
		case R.id.select_hotel_date_rl_day_3:
			selectDay(3);
			break;
		case R.id.select_hotel_date_rl_day_4:
			selectDay(4);
			break;
		case R.id.select_hotel_date_rl_day_5:
			selectDay(5);
			break;
		case R.id.select_hotel_date_rl_day_6:
			selectDay(6);
			break;
		case R.id.select_hotel_date_btn_confirm:
			// 返回所选日期期间
			Intent it = getIntent();
			it.putExtra("date_index_in", startIndex);
			it.putExtra("date_index_out", endIndex);
			setResult(RESULT_OK, it);
			finish();
			break;
		// Back finishes without calling setResult, so the caller receives RESULT_CANCELED and no
		// indices.
		case R.id.btn_back:
			finish();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		appContext = this;
		View view;
		// When hosted inside a parent activity, the layout is inflated through the parent and the
		// parent becomes container, which the ProgressTask is given as its context.
		if (getParent() != null) {
			container = getParent();
			LayoutInflater inflater = LayoutInflater.from(getParent());
			view = inflater.inflate(R.layout.select_hotel_date, null);
			setContentView(view);
		} else {
			container = this;
			setContentView(R.layout.select_hotel_date);
		}
		
		super.onCreate(savedInstanceState);
		
		MobclickAgent.onError(appContext);
		
		Bundle data = getIntent().getExtras();
		if (data != null) {
			roomId = data.getInt("roomID");
			// 读取Activity参数值
			startIndex = data.getInt("date_index_in");
			endIndex = data.getInt("date_index_out");
		}
		
		/*
		 *  初始化视图
		 */
		initViews();
		/*
		 * 初始化数据
		 */
		initData();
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
