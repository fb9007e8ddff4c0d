/*
 * Shows the signed-in user's comments as a paged list with a tap-to-load-more footer. onCreate
 * chooses how to set the layout, then initViews wires the header and footer, then resetState
 * clears the counters and starts the first load. loadData runs CommentLoadTask inside a
 * ProgressTask. buildCommentMaps turns the InfoArticle objects in commentInfos into row maps
 * appended to commentMaps, which setupAdapter binds to four text views. The paging counters and
 * lists are package-visible, and the task and listeners are each given this activity.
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.InfoArticle;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 我的点评列表
 */
public class MyCommentListActivity extends Activity implements View.OnClickListener{
	
	/**
	 * The hosting parent activity when this one is embedded, otherwise this activity; the progress
	 * dialog is built on it.
	 */
	private Context parentContext;
	Context appContext;
	Handler uiHandler = new Handler();
	private Button backButton;
	private Button cmdButton;
	private TextView titleView;
	private ListView commentListView;
	SimpleAdapter commentAdapter;
	private final int pageSize = 20;
	View footerView;
	TextView footerTextView;
	ProgressBar footerProgressBar;
	int pageNumber;
	int loadedCount;
	int totalCount;
	List commentInfos = new ArrayList();
	private ArrayList commentMaps = new ArrayList();
	 
	private void initViews(){
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		cmdButton = (Button)findViewById(R.id.btn_cmd);
		cmdButton.setVisibility(View.GONE);		
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("我的点评");
		
		commentListView = (ListView)findViewById(R.id.simple_list_lv);
		LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.list_view_more, null, false);
		footerTextView = (TextView)footerView.findViewById(R.id.list_view_more_tv);
		footerProgressBar = (ProgressBar)footerView.findViewById(R.id.list_view_more_pg);
		footerView.setOnClickListener(new CommentListRefreshListener(this));
		// The footer is added here, before resetState calls setAdapter, because older ListView
		// versions reject addFooterView once an adapter is set.
		commentListView.addFooterView(footerView);  
		commentListView.setOnItemClickListener(new CommentItemClickListener(this));
	}
		
	/**
	 * Order matters: counters and rows are cleared, then a fresh adapter is bound to the now-empty
	 * list, then page 1 is requested.
	 */
	private void resetState(){
		totalCount = 0;	
		loadedCount = 0;
        pageNumber = 1;		
		commentMaps.clear();
		setupAdapter();
		loadData();	
	}
	
	final void loadData(){
		String title = "加载数据";
		String msg = "";
		boolean showSuccessMsg = false;
	    
		ProgressTask task = new ProgressTask(parentContext, title,  msg, "", showSuccessMsg, new CommentLoadTask(this));
		task.start();	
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
        // super.onCreate runs only after setContentView, so nothing here may rely on state the
        // superclass sets up in onCreate.
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(appContext);
        
		getIntent().getExtras();
		initViews();
		resetState();
	}
	
	/**
	 * Appends one map per entry now in commentInfos and never clears commentMaps, so rows already
	 * present stay and any repeated entry shows twice.
	 */
	protected void buildCommentMaps(){
		for(int si = 0; si < commentInfos.size(); si++) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd kk:mm");			
			// getUpdateTime is in seconds; multiplying by 1000L gives the milliseconds Date
			// expects, in long arithmetic so large values do not overflow int. The "kk" pattern
			// prints hours 1 to 24, so midnight shows as 24:00.
			String dateStr = sdf.format(new Date(((InfoArticle)commentInfos.get(si)).getUpdateTime() * 1000L));
			HashMap<String, Object> map;
			map = new HashMap<String, Object>();
			map.put("ClassName", ((InfoArticle)commentInfos.get(si)).getClassName());
			map.put("InfoTitle", ((InfoArticle)commentInfos.get(si)).getInfoTitle());
			map.put("Content", ((InfoArticle)commentInfos.get(si)).getContent());
			// InfoID, ClassID and ModuleID are not in setupAdapter's key list, so they ride along
			// in each row map without being shown.
			map.put("InfoID", ((InfoArticle)commentInfos.get(si)).getInfoId());
			map.put("ClassID", ((InfoArticle)commentInfos.get(si)).getCategoryId());
			map.put("ModuleID", ((InfoArticle)commentInfos.get(si)).getModuleId());
			map.put("UpdateTime", dateStr);
			commentMaps.add(map);
		}
	}
	
	protected void setupAdapter(){
		// Keys and view ids pair by position: the first key fills the first id, and so on; a key
		// missing from a map leaves that view blank.
		commentAdapter = new SimpleAdapter(appContext, commentMaps, R.layout.my_comment_list_item,
						new String[]{"ClassName", "InfoTitle", "Content", "UpdateTime"},
						new int[]{R.id.my_comment_list_item_tv_classname, R.id.my_comment_list_item_tv_infotitle, 
							R.id.my_comment_list_item_tv_content, R.id.my_comment_list_item_tv_updatetime});
		commentListView.setAdapter(commentAdapter);
	}

	public void onResume() {
		// The analytics agent is told of each resume and pause so it can time the visit to this
		// screen.
		MobclickAgent.onResume(appContext);
		super.onResume();
	}

	public void onPause() {
		MobclickAgent.onPause(appContext);
		super.onPause();
	}
}
