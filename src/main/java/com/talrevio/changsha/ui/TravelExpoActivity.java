/*
 * Shows the travel-expo menu with map and news buttons. onCreate builds the views and starts a
 * ProgressTask with TravelExpoUrlLoadCallback. Each button opens WebViewActivity with a title and
 * the matching URL field through HomeActivityGroup.homeGroup, so the page starts from that group.
 * When embedded, the layout and progress dialog use the parent activity.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.mobclick.android.MobclickAgent;

public class TravelExpoActivity extends Activity implements OnClickListener {
	private Button backButton;
	private Button mapButton;
	private Button newsButton;
	private TextView titleView;
	Context context;
	private Context hostContext;
	/**
	 * Package-visible and null until assigned. A click before then passes a null "url" extra.
	 */
	String mapUrl, newsUrl;

	private void loadUrls() {
		// The dialog is shown on hostContext, the parent when embedded.
		new ProgressTask(hostContext, "初始化数据", "初始化数据...", "",
				true, new TravelExpoUrlLoadCallback(this)).start();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		mapButton = (Button) findViewById(R.id.travel_expo_btn_map);
		mapButton.setOnClickListener(this);

		newsButton = (Button) findViewById(R.id.travel_expo_btn_news);
		newsButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("旅游博览会");
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.travel_expo_btn_news:
			intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("title", "展会新闻");
			intent.putExtra("url", newsUrl);
			// The intent is started through the static home group rather than this activity,
			// keeping the page inside that group.
			HomeActivityGroup.homeGroup.startActivity(intent);
			break;

		case R.id.travel_expo_btn_map:
			intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("title", "场馆地图");
			intent.putExtra("url", mapUrl);
			HomeActivityGroup.homeGroup.startActivity(intent);
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		this.context = this;

		// getParent() is non-null only when embedded, in which case inflation goes through the
		// parent's inflater.
		if (this.getParent() != null) {
			hostContext = this.getParent();
			setContentView(LayoutInflater.from(this.getParent()).inflate(
					R.layout.travel_expo, null));
		} else {
			hostContext = this;
			setContentView(R.layout.travel_expo);
		}

		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);
		getIntent().getExtras();

		initViews();
		loadUrls();
	}

	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	public void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}

}
