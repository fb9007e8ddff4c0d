/*
 * Shows a web page whose title and address come from the "title" and "url" intent extras, with
 * JavaScript enabled and a spinner dialog shown once loading starts. When hosted by a parent
 * activity, it inflates its layout and builds its dialog through the parent; otherwise it uses
 * itself. onCreate runs initViews before loadPage because loadPage needs the WebView and the
 * dialog. Back presses step through the page history before the screen closes.
 */
package com.talrevio.changsha.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.KeyCallback;
import com.talrevio.changsha.utility.LogUtil;
import com.mobclick.android.MobclickAgent;

public class WebViewActivity extends Activity implements View.OnClickListener, KeyCallback {
	/**
	 * Always this activity; used for the analytics calls.
	 */
	private Context rootContext;
	/**
	 * The parent activity when embedded, otherwise this activity; the progress dialog is built on
	 * it.
	 */
	Context containerContext;
	private Button backButton;
	private TextView titleView;
	private String title;
	String url;
	WebView webView;
	ProgressDialog progressDialog;

	private void initViews() {
		this.backButton = (Button) findViewById(R.id.btn_back);
		this.backButton.setOnClickListener(this);

		this.titleView = (TextView) findViewById(R.id.tv_title);
		this.titleView.setText(this.title);

		this.webView = (WebView) findViewById(R.id.web_view);
		this.webView.setWebViewClient(new WebClient(this));
		this.webView.getSettings().setJavaScriptEnabled(true);
		
		initProgressDialog();
	}
	
	private void initProgressDialog() {
		// Initializes ProgressDialog
		progressDialog = new ProgressDialog(containerContext);

		// Sets the style to the default "spinner" style
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// Sets the dialog message
		progressDialog.setMessage("Loading...");

		// The progress dialog is a determinate progress meter
		progressDialog.setIndeterminate(false);

		// The progress dialog can not be canceled
		progressDialog.setCancelable(false);
	}

	final void loadPage() {
		// Loads URL only if the WebView is allocated and if the URL is not null
		if (null != this.url && webView != null) {
			// Displays Progress dialog
			progressDialog.show();

			// Spaces become %20, so "a b.html" loads as "a%20b.html", and the encoded form is
			// stored back in url.
			this.url = url.replaceAll(" ", "%20");
			LogUtil.debug("web view load url:" + this.url);
			this.webView.loadUrl(this.url);
		}
	}
	
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Unlike onKeyDown, this never falls back to the default handling. It returns true only
		// when Back stepped back through the page history, and leaves every other case to the
		// caller.
		boolean ret = false;
		boolean can_go_back = false;
		// If canGoBack throws, for example when there is no WebView yet, the key is treated as not
		// handled.
		try {
			can_go_back = this.webView.canGoBack();
		} catch (Exception e) {
			can_go_back = false;
			e.printStackTrace();
		}
		if ((keyCode == KeyEvent.KEYCODE_BACK) && can_go_back) {
			this.webView.goBack();
			ret = true;
		}
		return ret;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.rootContext = this;
		// When embedded in a parent activity, the layout is inflated through the parent's inflater
		// and containerContext points at the parent.
		if (this.getParent() != null) {
			this.containerContext = this.getParent();
			this.setContentView(LayoutInflater.from(this.getParent()).inflate(
					R.layout.web_view_activity, null));
		} else {
			this.containerContext = this;
			this.setContentView(R.layout.web_view_activity);
		}

		super.onCreate(savedInstanceState);
		
		// 友盟错误反馈
		MobclickAgent.onError(this.rootContext);
		
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, both title and url stay null, so the title is blank and loadPage loads
		// nothing.
		if (null != bundle) {
			this.title = bundle.getString("title");
			this.url = bundle.getString("url");
		}
		this.initViews();
		this.loadPage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.info("WebViewActivity onKeyDown");
		boolean ret = false;
		boolean can_go_back = false;
		try {
			can_go_back = this.webView.canGoBack();
		} catch (Exception e) {
			can_go_back = false;
			e.printStackTrace();
		}
		if ((keyCode == KeyEvent.KEYCODE_BACK) && can_go_back) {
			this.webView.goBack();
			ret = true;
		} else {
			// With no page history, Back falls through to the default handling, which closes the
			// activity.
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	@Override
	public void onPause() {
		// 友盟统计代码
		MobclickAgent.onPause(this.rootContext);
		
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// 友盟统计代码
		MobclickAgent.onResume(this.rootContext);
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Dismissing a dialog that is still showing avoids the leaked-window error raised when an
		// activity is destroyed with a dialog open.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
