/*
 * Detail screen for one discount. onCreate chooses a layout depending on whether a parent hosts
 * the activity, reads calss_id, moduleID and info_id, wires the views and starts a ProgressTask
 * with DiscountDetailLoadTask. bindDetail then copies each non-null field of discountInfo into its
 * view. Clicks either finish the screen, open the album for this discount, or open the shop's own
 * detail screen, which is chosen by moduleId.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.DiscountInfo;
import com.talrevio.changsha.utility.LogUtil;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DiscountInfoDetailActivity extends Activity implements View.OnClickListener {
	Context parentContext;
	private Context activityContext;

	private Button backButton; // 返回按钮
	private Button albumButton; // 文章对应图片
	
	private TextView titleView; // 标题
	private TextView discountTitleView;//优惠标题
	private TextView authorView; //优惠对应的店
	private TextView timeView; //有效期限
	private TextView detailView;//优惠内容

	private RelativeLayout mainLayout;
	
	private int moduleId; //由上一界面传递过来的参数
	private int classId;
	int infoId;
		
	/**
	 * Starts as an empty DiscountInfo rather than null. bindDetail still checks for null before
	 * using it.
	 */
	DiscountInfo discountInfo = new DiscountInfo(); //读取服务器的数据
	
	/**
	 * 数据与视图的初始化关联
	 */
	private void initViews() {

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		albumButton = (Button) findViewById(R.id.discount_info_detail_btn_show_album);
		albumButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		// The header shows the discount category's name from CategoryList, not the discount's own
		// title.
		titleView.setText(CategoryList.findById(CategoryList.CATEGORY_DISCOUNT).getName());
		
		discountTitleView = (TextView) findViewById(R.id.discount_info_detail_tv_title);				
		authorView = (TextView) findViewById(R.id.discount_info_detail_tv_author);
		// The shop-name text is clickable and is underlined in bindDetail so it reads as a link.
		authorView.setOnClickListener(this);
		timeView = (TextView) findViewById(R.id.discount_info_detail_tv_time);
		detailView = (TextView) findViewById(R.id.discount_info_detail_tv_detail);
		
		mainLayout = (RelativeLayout) findViewById(R.id.discount_info_detail_rl_main);
	}
	
	
	/**
	 * 从网络获取详细信息
	 */
	private void loadDetail(){
		// Uses parentContext for the progress UI and passes mainLayout to the task.
		ProgressTask task = new ProgressTask(parentContext, "加载数据", "正在加载数据...", "加载数据失败", "", false, true, false, mainLayout, new DiscountDetailLoadTask(this));		
		task.start();
	}
	
	/**
	 * 将页面控件与数据关联
	 */
	final void bindDetail(){
		
		// Each field is applied only when present, so a missing value leaves that view with its
		// layout default.
		if(discountInfo!=null){
			if(discountInfo.getTitle()!=null){
				//设置文章名
				discountTitleView.setText(discountInfo.getTitle());
			}
			if(discountInfo.getShopName()!=null){
				//设置优惠店名
				authorView.setText(Html.fromHtml("<u>"+discountInfo.getShopName()+"</u>"));
			}
			if(discountInfo.getDetail()!=null){
				//设置内容
				detailView.setText(Html.fromHtml(discountInfo.getDetail()));
			}
			// Only a positive time is shown. Seconds are turned into milliseconds and formatted as
			// yyyy-MM-dd after the 有效期至 label.
			if(discountInfo.getUpdateTime()>0){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String updateTime=sdf.format(new Date(discountInfo.getUpdateTime()*1000l));
				timeView.setText("有效期至"+updateTime);
			}
		}
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		
		case R.id.btn_back:
			finish();
			break;	
		case R.id.discount_info_detail_btn_show_album:
		{			
			Intent i = new Intent(activityContext, AlbumActivity.class);  
			i.putExtra("info_id", discountInfo.getInfoId());
			i.putExtra("info_title", discountInfo.getTitle());
			i.putExtra("moduleID", CategoryList.CATEGORY_DISCOUNT); //为了让图片部分的title选择出来，传代表优惠信息根目录的模块ID
			activityContext.startActivity(i);
		}	
		break;
		case R.id.discount_info_detail_tv_author:
		{			
			Intent i;
			// The food module opens FoodInfoDetailActivity. Every other module opens
			// InfoDetailActivity. Both receive moduleID and discountInfo's info id.
			switch(moduleId)
			{
			case CategoryList.CATEGORY_FOOD:
				i = new Intent(activityContext,FoodInfoDetailActivity.class);
				i.putExtra("moduleID",moduleId);
				i.putExtra("info_id", discountInfo.getInfoId());
				activityContext.startActivity(i);
				break;
			default:
				i = new Intent(activityContext,InfoDetailActivity.class);
				i.putExtra("moduleID", moduleId);
				i.putExtra("info_id", discountInfo.getInfoId());
				activityContext.startActivity(i);
				break;
			}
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
			LayoutInflater factory = LayoutInflater.from(getParent());
			View activityLayout = factory.inflate(R.layout.discount_info_detail,null);
			setContentView(activityLayout);
		} else {
			parentContext = this;
			setContentView(R.layout.discount_info_detail);
		}
        super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		//取得由父Activity传递过来的条件
		Bundle args = this.getIntent().getExtras();
		if(null!=args){               
			// The key is spelled "calss_id" and must match the sender's spelling exactly.
			classId=args.getInt("calss_id"); //以ID得分类
			moduleId=args.getInt("moduleID");
			infoId=args.getInt("info_id");
		}		
		LogUtil.debug("DiscountInfoDetailActivity onCreate,DiscountID="+String.valueOf(infoId));
		initViews();
		loadDetail();		
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPause(activityContext);
		super.onPause();
	}
	
	@Override
	public void onResume() {
		//取得由父Activity传递过来的条件
		Bundle args = this.getIntent().getExtras();
		if(null!=args){               
			classId=args.getInt("calss_id"); //以ID得分类
			infoId=args.getInt("info_id");
		}
		LogUtil.debug("DiscountInfoDetailActivity onResume,DiscountID="+String.valueOf(infoId));
		
		MobclickAgent.onResume(activityContext);
		super.onResume();
	}
}
