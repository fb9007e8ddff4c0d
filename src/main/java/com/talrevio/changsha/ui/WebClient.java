/*
 * Keeps web navigation inside the web view activity: link taps go through the activity's loadPage,
 * a finished page cancels its progress dialog, and a load error blanks the view and offers retry
 * or close.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClient extends WebViewClient {

	final WebViewActivity activity;

	WebClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.url = url;
		activity.loadPage();
		// Returning true stops the WebView from loading the URL itself, since the activity has
		// already stored it in url and called loadPage.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressDialog.cancel();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		activity.webView.loadData("", "text/html", "utf-8");
		new AlertDialog.Builder(activity.containerContext)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("失败")
				.setMessage("连接应用失败，可能是网络发生错误，请重试或者稍后再试。")
				.setPositiveButton("重试", new RetryClickListener(this))
				.setNegativeButton("取消", new CancelClickListener(this)).show();
	}
}
