/*
 * Category list for one module, built on ClassListActivity. onCreate records the contexts and the
 * moduleID and moduleName extras before calling the parent's onCreate. The loadClasses override
 * runs the parent's version, hides the command button, installs the item click listener and starts
 * a ProgressTask with CommonClassLoadTask. applyData expects classData and items to be set
 * already: it sets the title, hands items to the inherited classes field and asks the parent to
 * refresh.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.ModuleItem;

import java.util.List;

/**
 * 通用分类列表界面
 * CommonClassActivity的组成部分如下：
 * #1 设定ListView点击事件    initViews();
 * #2 从服务器获取数据		loadInitData();
 * #3 将数据显示		applyData();
 */
 public class CommonClassActivity extends ClassListActivity { 
	//父类的content
	private Context parentContext; // 父类的content
	Context activityContext;
	
	//从上一个界面传递过来的模块ID，模块名
	int moduleId;
	String moduleName;
	
	//对应从网络获知的一级目录的数据
	ModuleItem classData;
	List items;
	
	/**
	 * 初始化设置，设定ListView
	 */ 
	private void initViews() {
		// The title stays blank until applyData supplies a name.
		titleView.setText("");
		
		cmdButton.setVisibility(View.GONE);
		
		classListView.setOnItemClickListener(new CommonClassItemClickListener(this));
	}
	
	/**
	 * 读取服务器的数据，通过ProgressTask来完成
	 */
	private void loadInitData() {
		ProgressTask task = new ProgressTask(parentContext, "初始化数据", activityContext.getResources().getString(R.string.loading), "初始化数据失败。", "", false, true, true, classListView, new CommonClassLoadTask(this));		
		task.start();
	}
	
	/**
	 * 将获取到的数据显示。
	 */ 
	final void applyData(){
		// Falls back to the moduleName extra when no classData was loaded.
		titleView.setText(classData != null ? classData.getName() : moduleName);
		classes = items;
		super.refreshClasses();
	}

	/**
	 * 初始化界面，并读取服务器的数据
	 */
	@Override
	public void loadClasses() {
		super.loadClasses();
		
		initViews();
		
		loadInitData();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityContext = this;
		// 判断父类，由此控制弹出方式
		if (getParent() != null) { 
			parentContext = getParent();
		} else {
			parentContext = this;
		}
		
		// 取得由父Activity传递过来的条件
		Bundle args = this.getIntent().getExtras();
		if (args != null) {
			moduleId = args.getInt("moduleID");
			moduleName = args.getString("moduleName");
		}
		
		// The fields are assigned before the parent's onCreate, so they are already set if that
		// call leads into loadClasses.
		super.onCreate(savedInstanceState);
	}
	
}
