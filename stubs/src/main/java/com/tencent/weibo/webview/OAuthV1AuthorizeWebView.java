// Stand-in for the Tencent weibo SDK's authorization screen, not the real library: no web page;
// it authorizes the request token it is given at once, returning result code 1 with the "oauth"
// extra holding the verifier (or cancels when there is no request token).
package com.tencent.weibo.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.weibo.oauthv1.OAuthV1;

public class OAuthV1AuthorizeWebView extends Activity {
	public static final int RESULT_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OAuthV1 oauth = (OAuthV1) getIntent().getSerializableExtra("oauth");
		if (oauth != null && oauth.getOauthToken() != null && oauth.getOauthToken().length() > 0) {
			oauth.setOauthVerifier(Integer.toString(Math.abs(oauth.getOauthToken().hashCode() % 1000000)));
			setResult(RESULT_CODE, new Intent().putExtra("oauth", oauth));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
