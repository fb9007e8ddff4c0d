/*
 * Shows the category tree in a ClassListView. onCreate sets the layout, then runs initViews and
 * loadClasses in that order. loadClasses hands the classes list to the view, which builds its
 * expandable rows from it. refreshClasses pushes the same list again and notifies the adapter.
 * Only the back button does anything here.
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
import com.talrevio.changsha.utility.LogUtil;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ClassListActivity extends Activity implements View.OnClickListener {
	private Context activityContext;
	private Context dialogContext;

	protected TextView titleView;
	protected Button backButton;
	protected Button cmdButton;
	protected ClassListView classListView;
	/**
	 * The list handed to the view. bindData and updateData store this reference rather than a copy
	 * of its items.
	 */
	protected List classes = new ArrayList();

	private void initViews() {
		LogUtil.debug("ClassListActivity initView");

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("分类");

		classListView = (ClassListView) findViewById(R.id.class_list_clv);
		// ClassListView only records this listener and does not pass it to the list. Its own
		// internal listener keeps handling expand and collapse.
		classListView.setOnItemClickListener(new ClassListNoOpClickListener(this));
	}

	@SuppressWarnings("unchecked")
	public void loadClasses() {
		LogUtil.debug("ClassListActivity init");

		classListView.bindData(activityContext, classes);
	}

	/**
	 * Needs loadClasses first, since getBaseAdapter returns null until bindData has created the
	 * adapter.
	 */
	public void refreshClasses() {
		classListView.updateData(classes);
		classListView.getBaseAdapter().notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Any other id, including the command button, falls through and does nothing.
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.debug("ClassListActivity onCreate");

		activityContext = this;
		// Embedded in a parent activity, the layout is inflated through the parent's inflater.
		if (getParent() != null) {
			dialogContext = getParent();
			LayoutInflater factory = LayoutInflater.from(getParent());
			setContentView(factory.inflate(R.layout.class_list, null));
		} else {
			dialogContext = this;
			setContentView(R.layout.class_list);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(activityContext);

		Bundle bundle = getIntent().getExtras();

		initViews();
		loadClasses();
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
