/*
 * Search entry screen. It shows animated hot keywords, up to two rows of recommended words and a
 * keyword box, and it opens SearchResultActivity through SearchActivityGroup.activeGroup. onCreate
 * builds the views and loads categories once through a ProgressTask with HotWordCityCallback, and
 * each onResume reloads hot words through HotWordLoadCallback into keywordsFlow. showRecommend
 * renders the hotWords and recomWords lists, which this class itself only reads. The search button
 * hides the keyboard and opens a category dialog built from categoryList, and
 * HotWordDialogClickListener receives the choice.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.utility.KeywordsFlow;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索热词
 */
public class SearchHotWordActivity extends Activity implements View.OnClickListener {
	// 应用执行上下文
	Context appContext;
	//定义通用部分的变量
	private Context groupContext;
	// 标题栏信息
	private TextView titleView;
	private Button backButton, searchButton;
	// 推荐词容器及行
	private LinearLayout recomContainer, recomRow1, recomRow2;
	// 热词
	private KeywordsFlow keywordsFlow;
	EditText keywordEdit; // 关键字
	List hotWords = new ArrayList(); // 热词名字
	List recomWords = new ArrayList(); // 推荐词
	// 分类选择菜单适配器
	private CategoryAdapter keywordAdapter = null;
	private int[] flowColors = {0xFF00FFFF, 0xFF0000FF, 0xFFFFFF00,
		0XFF00FF00, 0xFFFF0000, 0XFFFF0000};
	/**
	 * Handed to each recommended-word button when its row is built; "0" is the starting value.
	 */
	String categoryId = "0"; // 当前选择的分类
	List categoryNames = new ArrayList(); // 分类名称
	List categoryList = new ArrayList(); // 分类列表
	/**
	 * Cleared once both recommendation rows are added, so later showRecommend calls only refresh
	 * the hot words and never append duplicate rows.
	 */
	private boolean needRecom = true; // 是否需要添加推荐

	/**
	 * Common Functions
	 */
	// 初始化主界面组件
	private void initViews() {
		// 标题栏
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("关键字搜索");
		// 搜索按钮
		searchButton = (Button) findViewById(R.id.search_hot_word_btn_search);
		searchButton.setOnClickListener(this);
		// 推荐词容器
		recomContainer = (LinearLayout) findViewById(R.id.search_recom_ll_keyword);
		// 热词控件加载
		keywordsFlow = (KeywordsFlow) findViewById(R.id.search_hot_word_kf_keywords);
		keywordsFlow.setClickListener(new HotWordClickListener(this));
		keywordsFlow.setDuration(800l);
		// 关键字编辑框
		keywordEdit = (EditText) findViewById(R.id.search_hot_tv_keyword);
	}

	// 开始搜索
	final void startSearch(String keyWord, String classId) {
		// keyWord must not be null. An empty keyword shows an error dialog on groupContext and
		// opens nothing.
		if (keyWord.length() == 0) {
			// 显示错误
			new AlertDialog.Builder(groupContext)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle(
					"错误").setMessage("关键字不能为空").setPositiveButton(
					"确定", null).show();
		} else {
			Intent intent = new Intent(appContext, SearchResultActivity.class);
			intent.putExtra("search_key_word", keyWord);
			// The key "calss_id" matches what SearchResultActivity reads, and classId is sent as a
			// String, so the reader must use getString.
			intent.putExtra("calss_id", classId);
			// Pushes the results screen as a child of the search group; activeGroup must already
			// have been set by SearchActivityGroup.onCreate.
			SearchActivityGroup.activeGroup.startActivity(intent);
		}
	}

	// 装载热词数据
	private void loadHotWords() {
		// 加载数据
		new ProgressTask(groupContext, "初始化",
				appContext.getResources().getString(R.string.loading),
				"获取搜索热词失败。", "", false, true,
				false, keywordsFlow, new HotWordLoadCallback(
				this)).start();
	}

	// 加载分类数据
	private void loadCategories() {
		// 加载数据
		new ProgressTask(groupContext, "初始化",
				appContext.getResources().getString(R.string.loading),
				"获取分类失败。", "", false, true,
				false, null,
				new HotWordCityCallback(this)).start();
	}

	// 显示热门关键字及推荐词
	final void showRecommend() {
		// 热门关键字
		this.keywordsFlow.clearKeywords();// 清空标签列表
		// The raw list is cast unchecked, so a non-String element fails here with a
		// ClassCastException.
		for (String str : (List<String>) this.hotWords) {
			this.keywordsFlow.addKeyword(str);
		}
		this.keywordsFlow.playAnimation(1);
		//推荐词
		if (this.needRecom && this.recomWords.size() >= 6) {
			// 显示第一行
			recomRow1 = (LinearLayout) LayoutInflater.from(groupContext).
					inflate(R.layout.search_recom_add_linear, null);
			// 获取控件设置名称及事件
			Button btn1, btn2, btn3;
			btn1 = (Button) recomRow1.findViewById(R.id.btn1);
			btn2 = (Button) recomRow1.findViewById(R.id.btn2);
			btn3 = (Button) recomRow1.findViewById(R.id.btn3);
			btn1.setText((String) this.recomWords.get(0));
			// Each listener keeps the word and the categoryId current at this moment, so choosing
			// another category later does not change rows already built.
			btn1.setOnClickListener(new KeywordClickListener(this,
					(String) this.recomWords.get(0), this.categoryId));
			btn2.setText((String) this.recomWords.get(1));
			btn2.setOnClickListener(new KeywordClickListener(this,
					(String) this.recomWords.get(1), this.categoryId));
			btn3.setText((String) this.recomWords.get(2));
			btn3.setOnClickListener(new KeywordClickListener(this,
					(String) this.recomWords.get(2), this.categoryId));
			// 显示按钮
			btn1.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.VISIBLE);
			btn3.setVisibility(View.VISIBLE);

			// 显示容器
			this.recomContainer.addView(recomRow1);
			// 显示第二行
			recomRow2 = (LinearLayout) LayoutInflater.from(groupContext).
					inflate(R.layout.search_recom_add_linear, null);
			// 获取控件设置名称及事件
			btn1 = (Button) recomRow2.findViewById(R.id.btn1);
			btn2 = (Button) recomRow2.findViewById(R.id.btn2);
			btn3 = (Button) recomRow2.findViewById(R.id.btn3);
			btn1.setText((String) this.recomWords.get(3));
			btn1.setOnClickListener(new KeywordClickListener(this,
					(String) this.recomWords.get(3), this.categoryId));
			btn2.setText((String) this.recomWords.get(4));
			btn2.setOnClickListener(new KeywordClickListener(this,
					(String) this.recomWords.get(4), this.categoryId));
			btn3.setText((String) this.recomWords.get(5));
			btn3.setOnClickListener(new KeywordClickListener(this,
					(String) this.recomWords.get(5), this.categoryId));
			// 显示按钮
			btn1.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.VISIBLE);
			btn3.setVisibility(View.VISIBLE);

			// 显示
			this.recomContainer.addView(recomRow2);
			this.needRecom = false;
		}
	}

	/**
	 * function of ui event menu
	 */
	protected void showKeywordMenu(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(groupContext);
		switch (id) {
			case R.id.search_hot_word_btn_search:
				// The adapter is built on the first open and reused afterwards.
				if (this.keywordAdapter == null) {
					this.keywordAdapter = new CategoryAdapter(groupContext, this.categoryList);
				}
				builder.setAdapter(this.keywordAdapter, new
						HotWordDialogClickListener(this));
				break;
		}
		builder.create().show();
	}

	/*
	 * Events
	 */
	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_hot_word_btn_search:
				// 收起软键盘
				View view = getWindow().peekDecorView();
				if (view != null && view.getWindowToken() != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
							0);
				}
				//显示分类选择菜单
				this.showKeywordMenu(R.id.search_hot_word_btn_search);
				break;
		}
	}

	/* 
	 * 系统函数 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 初始化常用应用全局变量
		appContext = this;
		if (this.getParent() != null) {
			groupContext = this.getParent();
			// 加载主界面
			setContentView(LayoutInflater.from(this.getParent())
					.inflate(R.layout.search_hot_word, null));
		} else {
			groupContext = this;
			setContentView(R.layout.search_hot_word);
		}
		super.onCreate(savedInstanceState);
		// 自动上报错误
		MobclickAgent.onError(appContext);
		this.getIntent().getExtras();
		// 初始化界面
		this.initViews();
		// 初始化数据 (the hot words load in onResume, which follows)
		this.loadCategories();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(appContext);
		super.onPause();
	}

	@Override
	public void onResume() {
		// 加载热词
		this.loadHotWords();
		MobclickAgent.onResume(appContext);
		super.onResume();
	}
}
