/*
 * Login screen that offers three routes: a mobile number plus an SMS code, QQ through an OAuth v1
 * web view, and Sina Weibo authorization. Requesting the code and logging in with it each validate
 * the input first, then run a ProgressTask whose callback receives this activity. The QQ route
 * starts the web view for a result and continues in handleOAuthResult. onLoginSuccess closes the
 * screen and opens a follow-up screen chosen by the next_activity extra.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.app.ResultCallback;
import com.talrevio.changsha.model.UserProfile;
import com.talrevio.changsha.utility.AppUtils;
import com.talrevio.changsha.utility.LogUtil;
import com.mobclick.android.MobclickAgent;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.tencent.weibo.oauthv1.OAuthV1Client;
import com.tencent.weibo.webview.OAuthV1AuthorizeWebView;
import com.weibo.net.Weibo;

public class LoginActivity extends Activity implements View.OnClickListener, ResultCallback {
	UserProfile userModel;
	OAuthV1 oauthRequest;
	
	/**
	 * From the next_activity extra. It stays 0 when there are no extras, and 0 opens no follow-up
	 * screen.
	 */
	private int nextActivityId;

	private Button backButton;
	private TextView titleView;
	private EditText mobileEdit;
	private EditText codeEdit;
	Button getCodeButton;

	private LinearLayout rootLayout;
	private Button loginButton;
	private Button qqLoginButton;
	private Button sinaLoginButton;

	/**
	 * displayContext is the parent activity when embedded and this activity otherwise, while
	 * thisContext is always this activity. Dialogs, toasts and progress tasks use displayContext,
	 * and startQqLogin compares the two to decide who launches the web view.
	 */
	Context displayContext;
	Context thisContext;

	final Handler handler = new Handler();

	final Runnable timeoutTask = new CountdownRunnable(this);

	private void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.login_ll);

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		backButton.setText("返回");
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("用户登录");

		loginButton = (Button) findViewById(R.id.login_btn_login_code);
		loginButton.setOnClickListener(this);

		qqLoginButton = (Button) findViewById(R.id.login_btn_qq);
		qqLoginButton.setOnClickListener(this);

		sinaLoginButton = (Button) findViewById(R.id.login_btn_sina);
		sinaLoginButton.setOnClickListener(this);

		getCodeButton = (Button) findViewById(R.id.login_btn_get_code);
		getCodeButton.setOnClickListener(this);

		mobileEdit = (EditText) findViewById(R.id.login_et_mobile);
		codeEdit = (EditText) findViewById(R.id.login_et_code);
		
	}

	private void restoreSavedMobile() {
		String mobile = AppUtils.getPhoneNumber(thisContext);
		if (mobile != null && !mobile.equals("")) {
			int len = mobile.length();
			// A 14-character value keeps its characters from index 3 onward, leaving 11. Any other
			// length is shown unchanged, and a null or empty value leaves the field alone.
			if (len == 14) {
				mobile = mobile.substring(3, len);
			}
			mobileEdit.setText(mobile);
		}
	}

	final private int initialState = 1;

	int countdown;

	EditText inputEdit;
	/**
	 * These are written before a ProgressTask starts, so they hold what was entered at the time of
	 * the tap.
	 */
	String fetchedCode = "";
	String mobileNumber = "";
	String smsCode = "";
	
	// qq登录返回处理
	private void handleOAuthResult(int requestCode, int resultCode, Intent data) {
		LogUtil.debug("LoginActivity progressOnActivityResult");
		// Only request code 1, the one startQqLogin uses, is handled. A result code of 1 with an
		// oauth extra starts the QQ login task, a result code of 1 without that extra shows a
		// cancellation toast, and any other result is ignored.
		switch (requestCode) {
		case 1: {
			if (resultCode == 1) {
				if (data != null && data.hasExtra("oauth")) {
					// QqLoginCallback is given the returned Intent so it can read the oauth extra.
					new ProgressTask(displayContext, "处理登陆", "正在登陆...", "", true,
							new QqLoginCallback(this, data)).start();
				} else {
					Toast.makeText(displayContext, "微博登陆已取消", Toast.LENGTH_SHORT).show();
				}
			}
		}
		}
	}

	// 动态密码登录
	private void validateAndLogin() {
		smsCode = codeEdit.getText().toString();
		mobileNumber = mobileEdit.getText().toString();
		// The mobile number is checked before the code, so when both are wrong only the mobile
		// alert appears; each alert returns without starting the task.
		if (AppUtils.isValidMobile(mobileNumber) == false) {
			new AlertDialog.Builder(displayContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("错误的手机号码")
					.setMessage("请先输入正确格式的手机号码")
					.setPositiveButton("确定", null)
					.show();
			return;
		}

		// trim() makes a code of only spaces count as empty, but smsCode keeps the untrimmed text.
		if (smsCode.trim().length() == 0) {
			new AlertDialog.Builder(displayContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("动态密码错误")
					.setMessage("请输入手机收到的动态密码")
					.setPositiveButton("确定", null)
					.show();
			return;
		}

		new ProgressTask(displayContext, "登陆", "正在登陆...", "", true, new LoginStepCallback(this))
				.start();

	}

	// qq登录
	private void startQqLogin() {
		oauthRequest = new OAuthV1("null");
		oauthRequest.setOauthConsumerKey(thisContext.getResources().getString(
				R.string.app_key_qq));
		oauthRequest.setOauthConsumerSecret(thisContext.getResources().getString(
				R.string.app_secret_qq));
		// If requesting the token throws, the stack trace is printed, oauthRequest keeps the
		// object built above, and the web view is still started with it.
		try {
			oauthRequest = OAuthV1Client.requestToken(oauthRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(thisContext, OAuthV1AuthorizeWebView.class);
		intent.putExtra("oauth", oauthRequest);
		// Not embedded, this activity gets the result itself; embedded, the request goes through
		// UserActivityGroup.instance. Either way request code 1 matches what handleOAuthResult
		// expects.
		if (thisContext == displayContext) {
			startActivityForResult(intent, 1);
		} else {
			UserActivityGroup.instance.startActivityForResult(intent, 1);
		}
	}
	
	// sina登录
	private void startSinaLogin() {
		Weibo weibo = Weibo.getInstance();
		weibo.setupConsumerConfig(thisContext.getResources().getString(R.string.app_key_sina),
				thisContext.getResources().getString(R.string.app_secret_sina));
		weibo.setRedirectUrl(thisContext.getResources().getString(R.string.oauth_redirect_url));
		// WeiboLoginListener receives this activity. The soft-input mode is set only after
		// authorize has been called.
		weibo.authorize(LoginActivity.this, new WeiboLoginListener(this));
		LoginActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	// 获取动态密码
	private void requestSmsCode() {
		// Only the mobile number is needed here, and it is validated the same way as in
		// validateAndLogin.
		mobileNumber = mobileEdit.getText().toString();
		if (AppUtils.isValidMobile(mobileNumber) == false) {
			new AlertDialog.Builder(displayContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("错误的手机号码")
					.setMessage("请先输入正确格式的手机号码")
					.setPositiveButton("确定", null)
					.show();
			return;
		}
		
		new ProgressTask(displayContext, "获取动态密码", "正在获取动态密码...","动态密码已经发送，请输入动态密码进行登录",  true, new SmsCodeCallback(this))
				.start();
	}

	// 页面执行完毕，退出之前
	final void onLoginSuccess() {
		// Returns RESULT_OK with the launch Intent. finish() does not end this method, so the
		// toast and the follow-up launch below still run.
		setResult(RESULT_OK, getIntent());
		finish();
		Toast.makeText(thisContext, "登陆成功", Toast.LENGTH_SHORT).show();

		// 根据调用登录模块的不同， 跳转到不同的页面
		switch (nextActivityId) {
		// Targets 1 to 4 open inside UserActivityGroup.instance and 7 to 9 start from this
		// activity; 0 and any other value open nothing.
		case 1:
			Intent intent1 = new Intent(thisContext, UserInfoSettingActivity.class);
			UserActivityGroup.instance.startActivity(intent1);
			break;
		case 2:
			Intent intent2 = new Intent(thisContext, MyCommentListActivity.class);
			UserActivityGroup.instance.startActivity(intent2);
			break;
		case 3:
			Intent intent3 = new Intent(thisContext, MyHotelOrderActivity.class);
			UserActivityGroup.instance.startActivity(intent3);
			break;
		case 4:
			Intent intent4 = new Intent(thisContext, MyTrafficDelayInfoListActivity.class);
			UserActivityGroup.instance.startActivity(intent4);
			break;
		case 7:
			Intent intent7 = new Intent(thisContext,
					com.talrevio.changsha.ui.ShopInfoActivity.class);
			thisContext.startActivity(intent7);
			break;
		case 8:
			Intent intent8 = new Intent(thisContext,
					com.talrevio.changsha.ui.UserOrderListActivity.class);
			thisContext.startActivity(intent8);
			break;
		case 9:
			Intent intent9 = new Intent(thisContext, SendMeetLocActivity.class);
			thisContext.startActivity(intent9);
			break;
		default:
			break;
		}
	};

	/**
	 * 判断返回是否是通过tab(ActivityGroup)方式了
	 */
	@Override
	public void onActivityResult2(int requestCode, int resultCode, Intent data) {
		// This and onActivityResult both call handleOAuthResult, so a QQ result is handled whether
		// it comes back here directly or through this ResultCallback method.
		LogUtil.debug("LoginActivity onTabActivityResult");
		handleOAuthResult(requestCode, resultCode, data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.debug("LoginActivity onActivityResult");
		handleOAuthResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_qq:
			startQqLogin();
			break;
		case R.id.login_btn_sina:
			startSinaLogin();
			break;
		case R.id.login_btn_login_code:
			validateAndLogin();
			break;
		case R.id.login_btn_get_code:
			requestSmsCode();
			break;
		case R.id.btn_back:
			this.finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.debug("LoginActivity onCreate");
		thisContext = this;

		// When embedded, the layout is inflated with the parent's inflater and the parent becomes
		// displayContext.
		if (this.getParent() != null) {
			displayContext = this.getParent();
			LayoutInflater localinflate = LayoutInflater.from(this.getParent());
			View localView = localinflate.inflate(R.layout.login_activity, null);
			this.setContentView(localView);
		} else {
			displayContext = this;
			this.setContentView(R.layout.login_activity);
		}
		super.onCreate(savedInstanceState);

		MobclickAgent.onError(thisContext);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			nextActivityId = extras.getInt("next_activity");
		}

		// restoreSavedMobile writes into mobileEdit, so initViews has to run first.
		initViews();
		restoreSavedMobile();
	}

	@Override
	public void onPause() {
		LogUtil.debug("LoginActivity onPause");
		MobclickAgent.onPause(thisContext);
		super.onPause();
	}

	@Override
	public void onResume() {
		LogUtil.debug("LoginActivity onResume");
		MobclickAgent.onResume(thisContext);
		super.onResume();
	}

}
