/*
 * Lets the user correct a merchant's details and send an error report. onCreate reads the
 * merchant's ids, name, address, class name and phone from the intent, and initViews pre-fills the
 * matching edit boxes, so the extras must be read before initViews runs. On submit the typed
 * values are copied back into the fields and a ProgressTask runs ReportErrorCallback with this
 * activity. onResume offers a login when no user id is stored, and the hardware back key asks for
 * confirmation before leaving.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.ProgressTask;
import com.talrevio.changsha.service.UserAccountService;
import com.mobclick.android.MobclickAgent;

/**
 * 商户信息报错
 */
public class ReportErrorActivity extends Activity implements View.OnClickListener {
	// define instance
	// 应用执行上下文
	Context appContext, groupContext;
	// 标题栏
	private TextView titleView;
	private Button backButton, submitButton;
	// 输入框
	private EditText infoNameEdit, addressEdit, classNameEdit, telEdit,
			userContactEdit, errorMsgEdit;
	// 传递参数
	int moduleId, infoId, classId, reportStatus = 1;
	/**
	 * Hold the intent values until initViews copies them into the edit boxes, and the typed values
	 * after each submit; userContact and errorMsg start null and are set only by submitReport.
	 */
	String infoTitle, infoAddress, className, infoTel, userContact, errorMsg;

	/**
	 * Common Functions
	 */
	// 初始化主界面组件
	private void initViews() {
		// 标题栏
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("商户信息报错");
		infoNameEdit = (EditText) findViewById(R.id.report_error_info_et_infoname);
		infoNameEdit.setText(infoTitle);
		addressEdit = (EditText) findViewById(R.id.report_error_info_et_address);
		addressEdit.setText(infoAddress);
		classNameEdit = (EditText) findViewById(R.id.report_error_info_et_classname);
		classNameEdit.setText(className);
		telEdit = (EditText) findViewById(R.id.report_error_info_et_tel);
		telEdit.setText(infoTel);
		userContactEdit = (EditText) findViewById(R.id.report_error_info_et_usercontact);
		errorMsgEdit = (EditText) findViewById(R.id.report_error_info_et_errormsg);
		submitButton = (Button) findViewById(R.id.report_error_info_btn_summit);
		submitButton.setOnClickListener(this);
	}

	// 读取输入内容并提交
	private void submitReport() {
		// Refreshed from the edit boxes before the task starts, so anything reading these fields
		// during the submit sees the current input rather than the values from the intent.
		this.infoTitle = infoNameEdit.getText().toString();
		this.infoAddress = addressEdit.getText().toString();
		this.className = classNameEdit.getText().toString();
		this.infoTel = telEdit.getText().toString();
		this.userContact = userContactEdit.getText().toString();
		this.errorMsg = errorMsgEdit.getText().toString();
		// The task receives groupContext, so its progress dialog attaches to the hosting group
		// activity when this screen is embedded.
		new ProgressTask(groupContext, "提交信息报错", "正在提交...", "",
				true, new ReportErrorCallback(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.report_error_info_btn_summit:
				submitReport();
				break;
			case R.id.btn_back:
				// The title-bar back button finishes at once, without the confirmation dialog
				// shown for the hardware back key.
				this.finish();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// common use objects
		appContext = this;
		if (this.getParent() != null) {
			groupContext = this.getParent();
			// 加载主界面
			setContentView(LayoutInflater.from(this.getParent())
					.inflate(R.layout.report_error_info, null));
		} else {
			groupContext = this;
			setContentView(R.layout.report_error_info);
		}
		// invoke parent
		super.onCreate(savedInstanceState);
		// auto report error
		MobclickAgent.onError(appContext);
		// 接收动作传递参数
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			moduleId = extras.getInt("moduleID");
			infoId = extras.getInt("info_id");
			classId = extras.getInt("calss_id");
			infoTitle = extras.getString("info_title");
			infoAddress = extras.getString("info_address");
			className = extras.getString("class_name");
			infoTel = extras.getString("info_tel");
		}
		// 初始化主界面
		this.initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press asks for confirmation; ReportErrorCloseListener handles the confirm
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(appContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("提示")
					.setMessage("信息尚未提交，确定放弃修改吗？")
					.setPositiveButton("确定",
					new ReportErrorCloseListener(this))
					.setNegativeButton("取消", null).show();
			// Returning true consumes the key, so the activity stays open until
			// ReportErrorCloseListener acts; "取消" only closes the dialog.
			return true;
		}
		// Keys other than back keep their default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(appContext);
		super.onPause();
	}

	@Override
	public void onResume() {
		// An empty user id counts as not logged in, and getUserId must not return null here.
		// Because this runs on every resume, the prompt comes back each time the screen returns
		// while the user is still logged out.
		if (UserAccountService.getInstance(appContext).getUserId().length() == 0) {
			// The negative button has no listener, so it only closes the dialog and leaves the
			// form open for an anonymous submission.
			AlertDialog.Builder builder = new AlertDialog.Builder(groupContext);
			builder.setTitle("用户未登陆").setMessage("您还未登陆，进入登陆操作界面？").setPositiveButton(
					"我要登陆", new ReportErrorLoginListener(this)).setNegativeButton(
					"我要匿名提交", null).show();
		}
		super.onResume();
		MobclickAgent.onResume(appContext);
	}
}
