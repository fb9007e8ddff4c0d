/*
 * Manages the app's binding to two weibo accounts, one per button. Each onResume clears both bound
 * flags and runs WeiboBindLoadCallback in a progress task, while markQqBound and markSinaBound set
 * a flag and redraw. Tapping a button asks for confirmation to unbind when it is bound, or starts
 * authorization when it is not. The qq flow opens an authorize web view for a result, which
 * reaches handleAuthResult and WeiboBindCallback; the sina flow is handed to the Weibo library
 * with WeiboAuthListener.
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
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.app.ResultCallback;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.LogUtil;
import com.mobclick.android.MobclickAgent;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.tencent.weibo.oauthv1.OAuthV1Client;
import com.tencent.weibo.webview.OAuthV1AuthorizeWebView;
import com.weibo.net.Weibo;

public class WeiboBindSettingActivity extends Activity implements View.OnClickListener, ResultCallback {
	/**
	 * Always this activity; used for resources, analytics and the authorize intent.
	 */
	Context rootContext;
	/**
	 * The parent activity when embedded, otherwise this activity; dialogs, toasts, progress tasks
	 * and the config repository use it.
	 */
	Context containerContext;
	private Button backButton;
	private Button sinaBindButton;
	private Button qqBindButton;
	private TextView titleView;
	private TextView sinaNameView;
	private TextView qqNameView;
	private String qqName;
	private String sinaName;
	private Handler handler = new Handler();
	/**
	 * Request code for the qq authorize screen; results carrying any other code are ignored.
	 */
	private final int requestCode = 1;
	/**
	 * Token object from the most recent authorizeQq call, also put into the intent under "oauth".
	 */
	OAuthV1 qqAuth;
	/**
	 * Flags read by refreshBindViews and the button handlers; both start false in onCreate and
	 * again in each onResume.
	 */
	boolean sinaBound;
	boolean qqBound;
	/**
	 * Set from the "flag" extra; it is false when there are no extras or the key is absent.
	 */
	boolean flagExtra = false;

	private void initViews() {
		this.backButton = (Button) findViewById(R.id.btn_back);
		this.backButton.setOnClickListener(this);

		this.titleView = (TextView) findViewById(R.id.tv_title);
		this.titleView.setText("微博管理");

		this.qqNameView = (TextView) findViewById(R.id.weibo_bind_setting_tv_name_qq);
		this.sinaNameView = (TextView) findViewById(R.id.weibo_bind_setting_tv_name_sina);

		this.qqBindButton = (Button) findViewById(R.id.weibo_bind_setting_btn_qq);
		this.qqBindButton.setOnClickListener(this);
		this.sinaBindButton = (Button) findViewById(R.id.weibo_bind_setting_btn_sina);
		this.sinaBindButton.setOnClickListener(this);
	}

	private void resetBindState() {
		this.sinaBound = false;
		this.qqBound = false;
		this.refreshBindViews();
	}
	
	private final void handleAuthResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == this.requestCode) {
			// Any other result code, including RESULT_CANCELED (0), ends here without any message.
			if (resultCode == 1) {
				// A result of 1 without an "oauth" extra is treated as a cancelled login and only
				// shows a toast.
				if (null != data && data.hasExtra("oauth")) {
					ProgressTask task = new ProgressTask(this.containerContext, "处理绑定", "正在处理绑定...", "", 
							true, new WeiboBindCallback(WeiboBindSettingActivity.this, data));
					task.start();
				} else {
					Toast.makeText(this.containerContext, "微博登陆已取消", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	private void confirmQqUnbind() {
		// When bound, the button unbinds after confirmation through QqWeiboUnbindClickListener;
		// the cancel button closes the dialog and does nothing else. The sina button below follows
		// the same pattern.
		if (qqBound) {
			new AlertDialog.Builder(this.containerContext)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("确定")
			.setMessage("确定要取消QQ微博绑定吗？")
			.setPositiveButton("确定", new QqWeiboUnbindClickListener(this))
			.setNegativeButton("取消", null)
			.show();
		} else {
			this.authorizeQq();
		}
	}
	
	private void confirmSinaUnbind() {
		if (sinaBound) {
			new AlertDialog.Builder(this.containerContext)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("确定")
			.setMessage("确定要取消新浪微博绑定吗？")
			.setPositiveButton("确定", new SinaWeiboUnbindClickListener(this))
			.setNegativeButton("取消", null)
			.show();
		} else {
			this.authorizeSina();
		}
	}
	
	private void authorizeSina() {
		// The key, secret and redirect URL come from string resources and are set again before
		// each authorize call.
		Weibo weibo = Weibo.getInstance();
		weibo.setupConsumerConfig(this.rootContext.getResources().getString(R.string.app_key_sina),
				this.rootContext.getResources().getString(R.string.app_secret_sina));
		weibo.setRedirectUrl(this.rootContext.getResources().getString(R.string.oauth_redirect_url));
		weibo.authorize(this.containerContext, new WeiboAuthListener(this));

		// SOFT_INPUT_ADJUST_RESIZE makes the window resize rather than pan when the soft keyboard
		// appears.
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	private final void authorizeQq() {
		qqAuth = new OAuthV1("null");
		qqAuth.setOauthConsumerKey(this.rootContext.getResources().getString(R.string.app_key_qq));
		qqAuth.setOauthConsumerSecret(this.rootContext.getResources().getString(R.string.app_secret_qq));
		try {
			// If the token request throws, the trace is printed and the intent carries the object
			// as it was built above.
			qqAuth = OAuthV1Client.requestToken(qqAuth);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(this.rootContext,
				OAuthV1AuthorizeWebView.class);
		intent.putExtra("oauth", qqAuth);

		// The two contexts are equal only when the activity is not embedded. Otherwise the launch
		// goes through UserActivityGroup.instance, and the result is then delivered to that group
		// activity rather than here.
		if (this.rootContext == this.containerContext) {
			this.startActivityForResult(intent, this.requestCode);
		} else {
			UserActivityGroup.instance.startActivityForResult(intent, this.requestCode);
		}
	}
	
	final void refreshBindViews() {
		// Names are read from the config store on every redraw. A name is shown only while its
		// flag is set; otherwise the row is blank and the button offers to bind.
		this.qqName = SysConfigRepository.getInstance(this.containerContext).getConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_QQ");
		this.sinaName = SysConfigRepository.getInstance(this.containerContext).getConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_SINA");
		
		if (qqBound) {
			this.qqNameView.setText(this.qqName);
			this.qqBindButton.setText("取消绑定");
		} else {
			this.qqBindButton.setText("绑定");
			this.qqNameView.setText("");
		}
		if (sinaBound) {
			this.sinaBindButton.setText("取消绑定");
			this.sinaNameView.setText(this.sinaName);
		} else {
			this.sinaBindButton.setText("绑定");
			this.sinaNameView.setText("");
		}
	} 
	
	final void markSinaBound() {
		this.sinaBound = true;
		this.refreshBindViews();
	}
	
	final void markQqBound() {
		this.qqBound = true;
		this.refreshBindViews();
	}

	@Override
	public void onActivityResult2(int requestCode, int resultCode, Intent data) {
		LogUtil.debug("WeiboBindSettingActivity onTabActivityResult");
		this.handleAuthResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.debug("WeiboBindSettingActivity onActivityResult");
		this.handleAuthResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.weibo_bind_setting_btn_qq:
			this.confirmQqUnbind();
			break;
		case R.id.weibo_bind_setting_btn_sina:
			this.confirmSinaUnbind();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.rootContext = this;
		if (this.getParent() != null) {
			this.containerContext = this.getParent();
			this.setContentView(LayoutInflater.from(this.getParent()).inflate(
					R.layout.weibo_bind_setting, null));
		} else {
			this.containerContext = this;
			this.setContentView(R.layout.weibo_bind_setting);
		}

		super.onCreate(savedInstanceState);
		
		// 友盟错误反馈
		MobclickAgent.onError(this.rootContext);
		
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			this.flagExtra = bundle.getBoolean("flag");
		}

		this.initViews();
		this.resetBindState();
	}
	
	@Override
	public void onPause() {
		// 友盟统计代码
		MobclickAgent.onPause(this.rootContext);
		super.onPause();
	}

	@Override
	public void onResume() {
		// Both flags are cleared before the check task starts, so a binding marked on an earlier
		// visit does not carry over.
		this.sinaBound = this.qqBound = false;
		// 检测有效性
		ProgressTask task = new ProgressTask(this.containerContext, "检查绑定有效性", "正在检查绑定有效性...", "", 
				true, new WeiboBindLoadCallback(WeiboBindSettingActivity.this));
		// onResume also follows onCreate, so the check runs on first display and again on every
		// return to the front.
		task.start();
		
		// 友盟统计代码
		MobclickAgent.onResume(this.rootContext);
		super.onResume();
	}
}
