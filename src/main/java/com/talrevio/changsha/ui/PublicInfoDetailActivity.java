/*
 * Shows one public information article. onCreate reads the module, class and info ids from the
 * extras, binds the views and starts loading through a PublicInfoDetailTask run by ProgressTask.
 * bindData copies the article in infoData into the title, author, detail and time views. The album
 * button opens AlbumActivity for the same info id.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PublicInfoDetailActivity extends Activity implements View.OnClickListener {
	private TextView headerView;
	private Button backButton;
	private Context context;
	Context dialogContext;
	/**
	 * Starts as an empty article rather than null, so the album button can read its title before
	 * loading has finished.
	 */
	com.talrevio.changsha.model.PublicInfoArticle infoData = new com.talrevio.changsha.model.PublicInfoArticle();
	private TextView titleView;
	private TextView authorView;
	private TextView timeView;
	private TextView detailView;
	private Button spareButton;
	private Button albumButton;
	private int moduleId;
	/**
	 * 文章分类Id
	 */
	private int classId;
	/**
	 * 信息Id
	 */
	int infoId;

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		albumButton = (Button) findViewById(R.id.public_info_detail_btn_show_album);
		albumButton.setOnClickListener(this);
		headerView = (TextView) findViewById(R.id.tv_title);
		headerView.setText("公共信息");

		titleView = (TextView) findViewById(R.id.public_info_detail_tv_title);
		authorView = (TextView) findViewById(R.id.public_info_detail_tv_author);
		timeView = (TextView) findViewById(R.id.public_info_detail_tv_time);
		detailView = (TextView) findViewById(R.id.public_info_detail_tv_detail);
	}

	/**
	 * 加载公共信息详情
	 */
	private void loadData() {
		new ProgressTask(dialogContext, "初始化数据",
				context.getResources().getString(R.string.loading), "", true, new PublicInfoDetailTask(this)).start();
	}

	/**
	 * 绑定实际数据到UI
	 */
	final void bindData() {
		// Package-private, so classes in this package, such as the loading task, can call it.
		// Nothing is set while infoData is null.
		if (infoData != null) {
			titleView.setText(infoData.getTitle());
			authorView.setText(infoData.getAuthor());
			detailView.setText(infoData.getDetail());
			// updateTime is in seconds and is multiplied by 1000 for Date, so 86400 becomes
			// 86,400,000 ms, one day after the epoch. A zero or negative time leaves the time view
			// unchanged.
			if (infoData.getUpdateTime() > 0L) {
				// SimpleDateFormat uses the device's default time zone, so the shown day can
				// differ between zones.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				String dateString = formatter.format(new Date(infoData.getUpdateTime() * 1000L));
				timeView.setText(dateString);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*
		 * 返回按钮
		 */
		case R.id.btn_back:
			finish();
			break;
		case R.id.public_info_detail_btn_show_album:
			Intent intent = new Intent(context, AlbumActivity.class);
			intent.putExtra("info_id", infoId);
			// If loading has not finished, the title passed on is that of the empty article.
			intent.putExtra("info_title", infoData.getTitle());
			intent.putExtra("moduleID", moduleId);
			context.startActivity(intent);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		// When embedded, the layout is inflated through the parent's inflater and the progress
		// task uses the parent as its context.
		if (this.getParent() != null) {
			dialogContext = this.getParent();
			View view = LayoutInflater.from(this.getParent()).inflate(R.layout.public_info_detail, null);
			setContentView(view);
		} else {
			dialogContext = this;
			setContentView(R.layout.public_info_detail);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this.context);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			moduleId = extras.getInt("moduleID");
			classId = extras.getInt("calss_id");
			infoId = extras.getInt("info_id");
		}

		initViews();
		loadData();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(this.context);
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this.context);
		super.onResume();
	}
}
