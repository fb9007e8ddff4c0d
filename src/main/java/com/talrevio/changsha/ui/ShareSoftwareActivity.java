/*
 * Shows the share menu as a list. loadClasses sets the title, hides the command button, fills the
 * inherited classes list from ShareMenu.items and attaches ShareItemClickListener. The base class
 * builds the list, and then LoadShareInfoTask runs under a progress dialog tied to the list view.
 * When embedded, the progress dialog uses the parent activity.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.config.ShareMenu;
import com.mobclick.android.MobclickAgent;

import java.util.Arrays;

public class ShareSoftwareActivity extends ClassListActivity {

	Context context;
	private Context parentContext;
	String shareText;

	private void loadShareItems() {
		new ProgressTask(this.parentContext, "初始化数据", this.context
				.getResources().getString(R.string.loading), "初始化数据失败。", "",
				false, true, true, this.classListView,
				new LoadShareInfoTask(this))

		.start();
	}

	@Override
	public void loadClasses() {
		this.titleView.setText("分享软件");

		this.cmdButton.setVisibility(View.GONE);

		// The items are assigned before super.loadClasses() and before the load task starts.
		this.classes = Arrays.asList(ShareMenu.items);

		this.classListView
				.setOnItemClickListener(new ShareItemClickListener(this));

		super.loadClasses();

		loadShareItems();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		// Both contexts are set before super.onCreate runs.
		this.context = this;
		if (getParent() != null)
			this.parentContext = getParent();
		else {
			this.parentContext = this;
		}
		super.onCreate(savedInstanceState);
	}

	public void onResume() {
		MobclickAgent.onResume(this.context);
		super.onResume();
	}
}
