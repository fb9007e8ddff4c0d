/*
 * Shows a paged list of comments for one item, identified by the module and info IDs in the
 * launching intent. onCreate chooses a content view depending on whether the activity is hosted
 * inside a parent, reads the extras, builds the views and calls reload. reload resets the paging
 * counters, binds an empty adapter and starts a ProgressTask that wraps CommentListLoadTask.
 * buildCommentMaps turns each Comment in comments into a row map whose keys must match the
 * from-array in bindAdapter. The footer row gets a CommentListMoreClickListener built on this
 * activity, and the comment button opens CommentActivity with the same extra keys this screen
 * reads.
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.Comment;
import com.talrevio.changsha.service.CommonInfoManager;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class CommentListActivity extends Activity implements View.OnClickListener {
	SimpleAdapter adapter; //点评列表的Adapter
	Context activityContext; 
	private Context parentContext; // 父类的content
	int moduleId; //模块id
	int infoId; //所查看的信息id
	
	private Button backButton; // 返回按钮
	private Button cmdButton; //点评按钮
	
	private TextView titleView; // 标题
	private ListView listView; // 点评列表
	View footerView; //下拉列表的footer
	TextView footerText; //下拉列表的footer的text
	ProgressBar footerProgress;//读取“更多”的内容以后显示动画
	
	private String title; // 标题

	/**
	 * reload sets loadedCount to 0, pageOffset to 0 and nextPage to 1, so the first "more" page is
	 * page 1.
	 */
	int loadedCount;//已经读取的内容条数
	int pageOffset; //查询数据库的offset
	int nextPage; //列表底部的“查看更多”是第几页

	Handler handler = new Handler();
	
	/**
	 * Holds the raw Comment objects. buildCommentMaps reads every element but never clears this
	 * list or commentMaps, so each call appends rows.
	 */
	List comments = new ArrayList(); //数据库查询的结果
	/**
	 * Row maps that back the adapter. bindAdapter hands this same list to a new adapter, so
	 * clearing it empties the visible list.
	 */
	private ArrayList commentMaps = new ArrayList();//显示的结果
	private final int pageSize = 20;
	
	/**
	 * 初始化界面控件
	 */
	private void initViews() {

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
		
		cmdButton = (Button)findViewById(R.id.btn_cmd);
		cmdButton.setText("点评");
		cmdButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.simple_list_lv);

		LayoutInflater inflater = (LayoutInflater) activityContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated with no root and not attached, because addFooterView below owns placing it.
		footerView = inflater.inflate(R.layout.list_view_more, null,
				false);

		footerText = (TextView) footerView.findViewById(R.id.list_view_more_tv);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.list_view_more_pg);
		footerView.setOnClickListener(new CommentListMoreClickListener(this));
		// The footer is added here, before reload calls setAdapter, because older ListView
		// versions accept footers only before an adapter is set.
		listView.addFooterView(footerView);
	}

	/**
	 * 初始化变量，清除原有列表中数据，并重新读取
	 */
	private void reload() {
		loadedCount = 0;
		pageOffset = 0;
		nextPage = 1;

		// The list is cleared and a fresh adapter is bound so the screen shows no stale rows while
		// loadData fetches.
		commentMaps.clear();
		bindAdapter();

		loadData();// 取得点评
	}

	/**
	 * 填充MAP变量，并且将其安排到list中 主要是用comments中的数据来填充显示结果
	 */
	final void buildCommentMaps() {
		for (int i = 0; i < comments.size(); i++) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
			// The update time is in seconds and is multiplied by 1000L into milliseconds for Date;
			// 1,500 seconds becomes 1,500,000 ms.
			String updateTime=sdf.format(new Date(((Comment)(comments.get(i))).getUpdateTime()*1000l));
			
			String userNickName  = ((Comment)(comments.get(i))).getUserNickName() ;
			// An empty nickname shows as 游客. The nickname must not be null, since equals is called
			// on it.
			if (userNickName.equals("")){
				userNickName ="游客";
			}
			String content =((Comment)(comments.get(i))).getContent();
			// The comment level becomes a drawable resource id, stored as an int so the adapter
			// can bind it to the level image view.
			int commentLevel = CommonInfoManager.getInstance(activityContext).getLevelDrawableRes(((Comment)(comments.get(i))).getCommentLevel());
			// For example, an average cost of 50 is shown as "人均:50元".
			String commentAvgCost = "人均:"+((Comment)(comments.get(i))).getCommentAvgCost()+"元";
			
			HashMap map = new HashMap();
			
			// These keys are case-sensitive ("userNickName" vs "UpdateTime") and must match the
			// from-array in bindAdapter exactly, or the cell stays empty.
			map.put("userNickName", userNickName); 
			map.put("UpdateTime", updateTime);
			map.put("CommentLevel", commentLevel);
			map.put("CommentAvgCost", commentAvgCost);
			map.put("content", content); 
			commentMaps.add(map);

		}
	}
	
	/**
	 * 读取服务器上的数据，并显示
	 */
	final void loadData(){
		// The progress UI runs on parentContext, which is the hosting parent when the activity is
		// embedded.
		ProgressTask task=new ProgressTask(parentContext, "加载数据", "", "", false, new CommentListLoadTask(this));		
		task.start();
	}
	
	/**
	 * 将变量与UI关联
	 */
	protected void bindAdapter() {

		// Position i of the key array binds to position i of the view-id array, so both arrays
		// must stay in the same order.
		adapter = new BindingSimpleAdapter(activityContext, commentMaps, R.layout.comment_list_item,
				new String[] { "userNickName","UpdateTime","CommentLevel","CommentAvgCost","content"  }, new int[] { R.id.comment_list_item_tv_usernickname,R.id.comment_list_item_tv_updatetime,R.id.comment_list_item_iv_level,R.id.comment_list_item_tv_avgcost,R.id.comment_list_item_tv_content });
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cmd:
		{
			// Passes moduleID, info_id and info_title, the same keys this activity reads in
			// onCreate.
			Intent intent = new Intent(activityContext,CommentActivity.class);
			intent.putExtra("moduleID",moduleId);
			intent.putExtra("info_id", infoId);
			intent.putExtra("info_title", title);			
			startActivity(intent);
		}
		break;		
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activityContext = this;
		// 判断父类，由此控制弹出方式
		if (getParent() != null) {
			parentContext = getParent();
			LayoutInflater factory = LayoutInflater
					.from(getParent());
			View activityLayout = factory.inflate(R.layout.simple_list, null);
			setContentView(activityLayout);
		} else {
			parentContext = this;
			setContentView(R.layout.simple_list);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);

		// 取得由父Activity传递过来的条件
		Bundle args = this.getIntent().getExtras();

		// Without extras, moduleId and infoId stay 0 and title stays null.
		if (args != null) {
			moduleId = args.getInt("moduleID"); // 以ID得分类
			infoId= args.getInt("info_id");
			title = args.getString("info_title");
		}

		// initViews must run first, because reload's bindAdapter uses listView.
		initViews();

		reload();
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
