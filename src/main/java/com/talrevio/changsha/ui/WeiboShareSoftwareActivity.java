/*
 * Lets the user edit and submit a weibo share. The text starts from the "common_info" extra and
 * the target comes from "weibo_type". Each onResume runs ShareLoginCheckTask in a progress task,
 * and submitting non-empty text runs ShareWeiboTask. Both tasks receive the activity itself, and
 * weiboType, commonInfo, sharer and pending are package-visible fields they can reach.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.model.UserProfile;
import com.mobclick.android.MobclickAgent;

public class WeiboShareSoftwareActivity extends Activity implements View.OnClickListener {
	private static final int STATE_IDLE = 0;
	private static final int STATE_ACTIVE = 1;
	/**
	 * Always this activity; used for the analytics calls.
	 */
	Context rootContext;
	/**
	 * The parent activity when embedded, otherwise this activity; alert dialogs and progress tasks
	 * are built on it.
	 */
	Context containerContext;
	private Button backButton;
	private TextView titleView;
	private EditText contentEdit;
	private Button submitButton;
	private Handler mHandler = new Handler();
	private String title;
	private Bitmap shareImage;
	String weiboType;
	String commonInfo;
	UserProfile sharer = null;
	boolean pending;

	private void initViews() {
		this.backButton = (Button) this.findViewById(R.id.btn_back);
		this.backButton.setOnClickListener(this);

		this.submitButton = (Button) this.findViewById(R.id.weibo_share_software_btn_submit);
		this.submitButton.setOnClickListener(this);

		this.titleView = (TextView) this.findViewById(R.id.tv_title);
		this.titleView.setText(this.title);

		this.contentEdit = (EditText) this.findViewById(R.id.weibo_share_software_et_content);
	}

	private void fillContent() {
		// With no "common_info" extra, commonInfo is null, and setText(null) leaves the box empty.
		this.contentEdit.setText(this.commonInfo);
	}
	
	private void submitShare() {
		// The edited text is written back to commonInfo before the check, so commonInfo holds what
		// the user typed when ShareWeiboTask starts.
		this.commonInfo = this.contentEdit.getText().toString();
		// Only empty text is refused; a single space has length 1 and is submitted.
		if (this.commonInfo.length() == 0) {
			new AlertDialog.Builder(this.containerContext)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("错误")
			.setMessage("分享内容不能为空")
			.setPositiveButton("确定", null)
			.show();
		} else {
			ProgressTask task = new ProgressTask(this.containerContext, "提交分享", "正在提交分享到服务器...", "", 
					true, new ShareWeiboTask(this));
			task.start();
		}
	}
	
	/**
	 * Runs from onResume, so it repeats each time the screen returns to the front. Its progress
	 * dialog uses containerContext, like submitShare.
	 */
	private void initData() {
		ProgressTask task = new ProgressTask(this.containerContext, "初始化数据", "初始化数据...", "", 
				true, new ShareLoginCheckTask(this));
		task.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.weibo_share_software_btn_submit:
			this.submitShare();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.rootContext = this;
		// When embedded in a parent, the layout is inflated through the parent and
		// containerContext is the parent.
		if (this.getParent() != null) {
			this.containerContext = this.getParent();
			this.setContentView(LayoutInflater.from(this.getParent()).inflate(
					R.layout.weibo_share_software_activity, null));
		} else {
			this.containerContext = this;
			this.setContentView(R.layout.weibo_share_software_activity);
		}

		super.onCreate(savedInstanceState);
		
		// 友盟错误反馈
		MobclickAgent.onError(this.rootContext);
		
		Bundle bundle = this.getIntent().getExtras();
		if (null != bundle) {
			this.weiboType = bundle.getString("weibo_type");
			this.commonInfo = bundle.getString("common_info");
		}
		// initViews must run before fillContent, because fillContent writes into the edit box that
		// initViews finds.
		this.initViews();
		this.fillContent();
	}
	
	@Override
	public void onPause() {
		// 友盟统计代码
		MobclickAgent.onPause(this.rootContext);
		
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// 初始化数据
		this.initData();
		// 友盟统计代码
		MobclickAgent.onResume(this.rootContext);
		
		super.onResume();
	}
}
