/*
 * Binds a mobile number in two steps. requestCode checks the number's format with
 * AppUtils.isValidMobile and starts a ProgressTask with FetchCodeTask. verifyAndBind compares the
 * typed code with expectedCode and, on a match, starts BindMobileSubmitTask. Both tasks receive
 * this activity, and the mobile and code fields hold the values they work on. A code has to be
 * requested before a bind attempt can pass.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.utility.AppUtils;
import com.mobclick.android.MobclickAgent;

public class BindMobileActivity extends Activity implements View.OnClickListener {
	Context activityContext;
	Context dialogContext;

	private TextView titleView;
	private EditText mobileInput;
	private EditText codeInput;
	Button getCodeButton;

	private Button backButton;
	private Button bindButton;

	String mobile;
	/**
	 * The code the typed input must equal, ignoring letter case, in verifyAndBind.
	 */
	String expectedCode;
	String inputCode;
	final Handler handler = new Handler();

	/**
	 * countdown is held on the activity next to timerTask. timerTask is created once with a
	 * reference to this activity, and handler is final alongside it.
	 */
	int countdown;
	final Runnable timerTask = new CountdownTask(this);

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		backButton.setText("返回");

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("手机绑定");
		
		getCodeButton = (Button) findViewById(R.id.bind_mobile_btn_get_code);
		getCodeButton.setOnClickListener(this);

		bindButton = (Button) findViewById(R.id.bind_mobile_btn_bind);
		bindButton.setOnClickListener(this);

		mobileInput = (EditText) findViewById(R.id.bind_mobile_et_mobile);
		codeInput = (EditText) findViewById(R.id.bind_mobile_et_code);
	}

	/**
	 * Input is read fresh from the field on every tap, so a correction after a failed attempt is
	 * picked up.
	 */
	private void verifyAndBind() {
		inputCode = codeInput.getText().toString();

		// Whitespace-only input is rejected before comparing. The comparison ignores case but not
		// surrounding spaces, so " 1234" does not match "1234"; before a code was asked for,
		// expectedCode is null and nothing matches.
		if (inputCode.trim().length() == 0
				|| !inputCode.equalsIgnoreCase(expectedCode)) {
			new AlertDialog.Builder(dialogContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("动态密码错误").setMessage("请输入手机收到的动态密码")
					.setPositiveButton("确定", null).show();
		} else {
			// The bind runs only after the code check passes. A mismatch shows an alert and leaves
			// every field unchanged.
			ProgressTask taskRunner = new ProgressTask(dialogContext, "绑定手机号码",
					"正在绑定手机号码...", "", true, new BindMobileSubmitTask(this));
			taskRunner.start();
		}
	}

	private void requestCode() {
		// mobile is stored before validation, so it holds the last typed value even when the
		// format check fails.
		mobile = mobileInput.getText().toString();
		if (!AppUtils.isValidMobile(mobile)) {
			new AlertDialog.Builder(dialogContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("错误的手机号码").setMessage("请先输入正确格式的手机号码")
					.setPositiveButton("确定", null).show();
		} else {
			ProgressTask taskRunner = new ProgressTask(dialogContext, "获取动态密码",
					"正在获取动态密码...", "动态已经发送，请输入动态密码进行绑定", true,
					new FetchCodeTask(this));
			taskRunner.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_mobile_btn_bind:
			verifyAndBind();
			break;
		case R.id.bind_mobile_btn_get_code:
			requestCode();
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityContext = this;

		// When the activity runs inside a parent activity, alerts and progress tasks use the
		// parent's context and the layout is inflated through the parent's inflater.
		if (getParent() != null) {
			dialogContext = getParent();
			LayoutInflater factory = LayoutInflater.from(getParent());
			setContentView(factory.inflate(R.layout.bind_mobile, null));
		} else {
			dialogContext = this;
			setContentView(R.layout.bind_mobile);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(activityContext);
		Bundle bundle = getIntent().getExtras();

		initViews();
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
