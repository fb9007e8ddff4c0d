/*
 * Edits the user's profile: the nickname, the mobile-number binding and the Weibo binding.
 * onCreate binds the views and starts a ProgressTask with UserInfoLoadCallback. Nickname saves and
 * mobile unbinding also go through callbacks or dialog listeners that receive this activity.
 * onResume decides whether the bind or the unbind controls show, based on the mobile number stored
 * in SysConfigRepository. The bind screens open inside UserActivityGroup.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.app.ResultCallback;
import com.talrevio.changsha.model.UserProfile;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.LogUtil;
import com.mobclick.android.MobclickAgent;

public class UserInfoSettingActivity extends Activity implements View.OnClickListener,ResultCallback {

	Context context;
	Context parentContext;

	private Button btn_back, user_info_btn_submit_nick, user_info_btn_weibo_bind;
	Button user_info_btn_unbind_mobile, user_info_btn_bind_mobile;
	private EditText user_info_et_username;
	TextView user_info_tv_mobile;

	
	
	private TextView titleView;

	String nickname;

	UserProfile userInfo;

	/**
	 * Loading runs in a task on the parent context; refreshFields is package-visible so code
	 * outside this class can push the loaded profile into the views.
	 */
	private void loadUserInfo() {
		new ProgressTask(parentContext, "初始化用户信息", "初始化用户信息...", "", true,
				new UserInfoLoadCallback(this)).start();
	}

	/**
	 * Does nothing while userInfo is null. An empty mobile number hides the unbind button and the
	 * number, but a non-empty one does not show them again here; onResume does that.
	 */
	final void refreshFields() {
		if (userInfo != null) {
			user_info_et_username.setText(userInfo.getNickName());
			user_info_tv_mobile.setText(userInfo.getMobileNo());

			if (userInfo.getMobileNo().length() == 0) {
				this.user_info_btn_unbind_mobile.setVisibility(View.GONE);
				user_info_tv_mobile.setVisibility(View.GONE);
			}
		}
	}

	private void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		this.titleView = (TextView) findViewById(R.id.tv_title);
		this.titleView.setText("个人信息");
		
		user_info_et_username = (EditText) findViewById(R.id.user_info_et_username);
		user_info_btn_submit_nick = (Button) findViewById(R.id.user_info_btn_submit_nick);
		user_info_btn_submit_nick.setOnClickListener(this);
		
		user_info_btn_unbind_mobile = (Button) findViewById(R.id.user_info_btn_unbind_mobile);
		user_info_btn_unbind_mobile.setOnClickListener(this);
		
		this.user_info_btn_weibo_bind=  (Button) findViewById(R.id.user_info_btn_weibo_bind);
		this.user_info_btn_weibo_bind.setOnClickListener(this);
		
		this.user_info_btn_bind_mobile= (Button) findViewById(R.id.user_info_btn_bind_mobile);
		this.user_info_btn_bind_mobile.setOnClickListener(this);
	
		
		user_info_tv_mobile = (TextView) findViewById(R.id.user_info_tv_mobile);
	}

	/**
	 * Checks only the length, so an empty field shows an error while a single space passes. The
	 * value is stored in nickname before the save task starts.
	 */
	private void submitNick() {
		this.nickname = this.user_info_et_username.getText().toString();
		if (this.nickname.length() == 0) {
			AlertDialog dialog = new AlertDialog.Builder(parentContext).setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("错误").setMessage("昵称不能为空").setPositiveButton("确定", null).show();
		} else {
			new ProgressTask(parentContext, "设置用户昵称", "正在保存设置...", "保存昵称设置成功",true, new NicknameSaveCallback(this)).start();
		}
	}

	/**
	 * Unbinding happens only after confirmation, when MobileUnbindClickListener runs on "确定"; "取消"
	 * just closes the dialog.
	 */
	private void confirmUnbind() {

		AlertDialog dialog = new AlertDialog.Builder(parentContext).setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("确定").setMessage("确定要取消手机绑定吗？").setPositiveButton("确定", new MobileUnbindClickListener(this))
				.setNegativeButton("取消", null).show();

	}

	@Override
	public void onActivityResult2(int requestCode, int resultCode, Intent data) {
		LogUtil.debug("UserInfoSettingActivity onTabActivityResult");
		// Logs the call and then forwards it to Activity's onActivityResult.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.debug("UserInfoSettingActivity onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.user_info_btn_submit_nick:
			submitNick();
			break;
		case R.id.user_info_btn_unbind_mobile:
			confirmUnbind();
			break;
		case R.id.user_info_btn_bind_mobile:
			// Opened through UserActivityGroup.instance so the screen stays inside the group,
			// which requires that group to have been created first.
			Intent intent = new Intent(context, BindMobileActivity.class);
			
			UserActivityGroup.instance.startActivity(intent);
			
			break;
		case R.id.user_info_btn_weibo_bind:
			// Reuses the intent variable declared in the previous case, since all cases of a
			// switch share one scope.
			intent = new Intent(context, WeiboBindSettingActivity.class);
			
			UserActivityGroup.instance.startActivity(intent);
			break;
			
	
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.debug("UserInfoSettingActivity onCreate");
		
		this.context = this;
		if (getParent() != null) {
			this.parentContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(R.layout.user_info_setting, null));
		} else {
			this.parentContext = this;
			
			setContentView(R.layout.user_info_setting);
		}
		super.onCreate(savedInstanceState);
		// 获取Error堆栈信息
		MobclickAgent.onError(context);
		getIntent().getExtras();
		initViews();
		loadUserInfo();
	}
	
	@Override
	public void onPause() {

		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	public void onResume() {
		LogUtil.debug("UserInfoSettingActivity onResume");
		// Read on every resume so a binding changed on BindMobileActivity shows up when the user
		// returns.
		String mobileNo = SysConfigRepository.getInstance(context).getConfigValue(
				"CLIENT_DATA_KEY_USER_MOBILE_NO");
		

		user_info_tv_mobile.setText(mobileNo);
		// An empty number hides the unbind button and the number and shows bind; any other value
		// shows the reverse. Exactly one of the two buttons is visible.
		if (mobileNo.length() == 0) {
			user_info_btn_unbind_mobile.setVisibility(View.GONE);
			user_info_tv_mobile.setVisibility(View.GONE);
			user_info_btn_bind_mobile.setVisibility(View.VISIBLE);
		} else {
			user_info_btn_unbind_mobile.setVisibility(View.VISIBLE);
			user_info_tv_mobile.setVisibility(View.VISIBLE);
			user_info_btn_bind_mobile.setVisibility(View.GONE);
		}
		MobclickAgent.onResume( context);
		super.onResume();
	}
}
