/*
 * Shows a grid of album entries for the module, item and title passed in the launching intent's
 * extras. onCreate inflates the layout into the parent's context when hosted in a group, reads the
 * extras, wires the views and calls loadData. loadData resets the counters, binds an AlbumAdapter
 * over the albums list and starts two ProgressTask jobs, one with AlbumLoadCallback and one with
 * AlbumTask. appendItems is the synchronized point where loaded rows join albums and the grid
 * refreshes.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.ModuleInfo;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends Activity implements View.OnClickListener {
	private final int startPage = 1;
	private final int pageSize = 15;
	Context appContext;
	Context hostContext;
	Handler handler = new Handler();
	private Button backButton;
	private TextView titleView;
	private GridView albumGrid;
	private AlbumAdapter adapter;
	List<ModuleInfo> extraItems = new ArrayList();
	private List albums = new ArrayList();
	List pendingItems = new ArrayList();
	LinearLayout moreLayout;
	TextView moreText;
	ProgressBar moreProgress;
	int moduleId;
	int totalCount;
	int pageIndex;
	int infoId;
	String infoTitle;

	/**
	 * Must run after setContentView, since every lookup goes through the inflated layout. The
	 * "more" row starts hidden, and its clicks go to AlbumButtonClickListener.
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(infoTitle);

		albumGrid = (GridView) findViewById(R.id.album_gridview);
		albumGrid.setOnItemClickListener(new AlbumItemClickListener(this));

		moreLayout = (LinearLayout) findViewById(R.id.list_view_more);
		moreText = (TextView) findViewById(R.id.list_view_more_tv);
		moreProgress = (ProgressBar) findViewById(R.id.list_view_more_pg);
		moreLayout.setVisibility(View.GONE);
		moreLayout.setOnClickListener(new AlbumButtonClickListener(this));
	}

	/**
	 * addAll runs before pendingItems.clear, so passing pendingItems itself still adds its rows.
	 * totalCount then tracks the whole list, for example 15 shown plus 15 new gives 30.
	 */
	final synchronized void appendItems(List items) {
		albums.addAll(items);
		totalCount = albums.size();
		pendingItems.clear();
		adapter.notifyDataSetChanged();
	}

	private void loadData() {
		pageIndex = 0;
		totalCount = 0;
		setupAdapter();

		ProgressTask pt = new ProgressTask(this.hostContext, "加载数据", appContext
				.getResources().getString(R.string.loading), "加载数据失败", "",
				false, true, true, albumGrid, new AlbumTask(this));
		pt.start();
	}

	/**
	 * The adapter is bound before fetchAlbums starts, so appendItems never meets a null adapter on
	 * this path.
	 */
	private void setupAdapter() {
		adapter = new AlbumAdapter(appContext, albums);
		albumGrid.setAdapter(adapter);
		fetchAlbums();
	}

	final void fetchAlbums() {
		ProgressTask pt = new ProgressTask(this.hostContext, "加载数据", "", "",
				false, new AlbumLoadCallback(this));
		pt.start();
	}

	private void clearLists() {
		pendingItems.clear();
		extraItems.clear();
		albums.clear();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			this.clearLists();
			break;
		default:

			break;
		}
	}

	/**
	 * hostContext is the parent activity when this one is embedded, and this activity otherwise;
	 * the ProgressTask dialogs are built on it. Without extras, moduleId and infoId stay 0 and
	 * infoTitle stays null.
	 */
	public void onCreate(Bundle savedInstanceState) {
		appContext = this;
		if (this.getParent() != null) {
			hostContext = this.getParent();
			View view = LayoutInflater.from(this.getParent()).inflate(
					R.layout.album_activity, null);
			this.setContentView(view);
		} else {
			hostContext = this;
			this.setContentView(R.layout.album_activity);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(appContext);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			moduleId = bundle.getInt("moduleID");
			infoId = bundle.getInt("info_id");
			infoTitle = bundle.getString("info_title");
		}
		initViews();
		loadData();
	}

	public void onPause() {
		MobclickAgent.onPause(appContext);
		super.onPause();
	}

	public void onResume() {
		MobclickAgent.onResume(appContext);
		super.onResume();
	}
}
