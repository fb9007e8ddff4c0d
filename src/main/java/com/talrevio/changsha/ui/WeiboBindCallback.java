/*
 * Completes a QQ weibo binding from an OAuth result passed in an Intent. run reads the OAuthV1
 * object from the "oauth" extra, exchanges it for an access token kept in the activity's qqAuth,
 * fetches the user's name and nickname as JSON, then binds that account to the current user and
 * saves the tokens. onFinish either closes the activity or marks QQ as bound.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.os.Bundle;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import com.tencent.weibo.api.UserAPI;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.tencent.weibo.oauthv1.OAuthV1Client;

class WeiboBindCallback implements TaskCallback {
	final WeiboBindSettingActivity activity;
	private final Intent intent;

	WeiboBindCallback(WeiboBindSettingActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() throws AppException {
		try {
			Bundle extras = this.intent.getExtras();
			activity.qqAuth = (OAuthV1) extras.getSerializable("oauth");
			// The returned object replaces the one read from the extras, so the saved token and
			// secret come from it.
			activity.qqAuth = OAuthV1Client.accessToken(activity.qqAuth);
			UserAPI userApi = new UserAPI("1.0");
			try {
				String rep = userApi.info(activity.qqAuth, "json");
				LogUtil.info("QQ user info response:" + rep);
				org.json.JSONObject json = new org.json.JSONObject(rep);
				String bindUserId = json.getJSONObject("data").getString("name");
				String screenName = json.getJSONObject("data").getString("nick");
				String sysUserId = (UserAccountService.getInstance(activity.rootContext))
						.getUserId();
				(UserAccountService.getInstance(activity.rootContext))
				.bindWeiboUser(bindUserId, sysUserId, "qq",
						screenName);
				(UserAccountService.getInstance(activity.rootContext))
				.saveAuthInfo("qq", bindUserId,
						activity.qqAuth.getOauthToken(),
						activity.qqAuth.getOauthTokenSecret(),
						sysUserId, screenName);
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure from the user info request through the two service calls is wrapped
				// here, and the finally block still shuts the request connection.
				throw new AppException("处理微博登陆时发生错误:" + e.getMessage());
			} finally {
				userApi.shutdownConnection();
			}

		} catch (AppException e) {
			// Rethrown as is so the message built by the inner catch is not wrapped twice; other
			// errors, such as null extras, are wrapped below.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("处理微博登陆时发生错误:" + e.getMessage());
		}
	}

	@Override
	public void onError(AppException e) {
	}

	@Override
	public void onFinish() {
		if (activity.flagExtra == true) {
			activity.finish();
		} else {
			activity.markQqBound();
		}
	}
}
