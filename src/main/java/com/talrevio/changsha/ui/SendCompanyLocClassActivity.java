/*
 * Shows the merchant category list: onCreate picks the layout host, initViews sets the title from
 * LocationMenu and registers an item listener on the ClassListView, and loadData starts a
 * ProgressTask with a callback that gets this activity. The shared classes list is what
 * refreshList binds into the view, while countPending and assignClassId work on ClassInfo lists
 * handed to them.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.config.LocationMenu;
import com.talrevio.changsha.model.ClassInfo;
import com.talrevio.changsha.utility.LogUtil;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航 - 娱乐分类列表
 */
public class SendCompanyLocClassActivity extends Activity implements View.OnClickListener {

	Context appContext;
	private Context container;
	private Button backButton;
	private Button cmdButton;
	private TextView titleView;
	private ClassListView classListView;
	/**
	 * List of ClassInfo entries that refreshList hands to the view on each call.
	 */
	List classes = new ArrayList();
	
	/**
	 * 某目录下所有子类的数目之和
	 * 
	 * @param list
	 * @return
	 */
	final int countPending(List list) {
		// Sums getDataCount only over entries whose parent id is 0; e.g. top-level counts 3 and 5
		// plus a child with 4 give 8, and an empty list gives 0.
		int count = 0;
		for(int i = 0; i < list.size(); i++) {
			if(((ClassInfo)list.get(i)).getParentClassId() == 0) {
				count += ((ClassInfo)list.get(i)).getDataCount();
			}
		}
		return count;
	}
	
	/**
	 * 初试化视图元素
	 */
	private void initViews() {
		
		LogUtil.debug("ClassListActivity initView");
		
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setVisibility(View.GONE);
		
		titleView = (TextView) findViewById(R.id.tv_title);	
		titleView.setText(LocationMenu.findById(LocationMenu.TYPE_MERCHANT).getClassName());
		
		classListView = (ClassListView)findViewById(R.id.class_list_clv);
		classListView.setOnItemClickListener(new SendCompanyLocClassItemClickListener(this));
	}
	
	/**
	 * 更新子类的父类id
	 * 
	 * @param list 子类列表
	 * @param id 父类id
	 */
	final void assignClassId(List list, int id) {
		// Every entry's subCount rises by one, but the parent id is set only where it is still 0,
		// so entries that already have a parent keep it.
		for(int i = 0; i < list.size(); i++) {
			ClassInfo ci2 = (ClassInfo)list.get(i);
			ci2.setSubCount(ci2.getSubCount() + 1);
			if(ci2.getParentClassId() == 0) {
				ci2.setParentClassId(id);
			}
		}
	}
	
	private void loadData() {
		new ProgressTask(container, 
				"初始化数据", 
				appContext.getResources().getString(R.string.loading),
				"初始化数据失败。", 
				"", false, true, true, classListView, new SendCompanyLocClassCallback(this)).start();		

	}
	
	final void refreshList() {
		classListView.bindData(appContext, classes);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		appContext = this;
		View view;
		// When hosted in a parent activity, the layout is inflated through the parent and the
		// parent is kept as container for the ProgressTask.
		if (getParent() != null) {
			container = getParent();
			LayoutInflater inflater = LayoutInflater.from(getParent());
			view = inflater.inflate(R.layout.class_list, null);
			setContentView(view);
		} else {
			container = this;
			setContentView(R.layout.class_list);
		}
		super.onCreate(savedInstanceState);
		/*
		 * 友盟错误分析
		 */
		MobclickAgent.onError(appContext);

		getIntent().getExtras();
	
		/*
		 *  初始化视图
		 */
		initViews();
		/*
		 *  读取数据
		 */
		loadData();
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPause(appContext);
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(appContext);
		super.onResume();
	}	
}
