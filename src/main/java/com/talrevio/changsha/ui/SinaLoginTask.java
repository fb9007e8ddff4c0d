/*
 * Completes a weibo login from the bundle that authorization returns. run builds an AccessToken
 * from access_token, expires_in and the app key, and installs it on the shared Weibo instance. It
 * asks account/get_uid.json for the uid and then users/show.json for screen_name and name, and
 * binds and saves these under the current user id with the type "sina". Any failure is rethrown as
 * an AppException carrying its message.
 */
package com.talrevio.changsha.ui;

import android.os.Bundle;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

class SinaLoginTask implements TaskCallback {
    final WeiboAuthListener owner;
    private final Bundle extras;

    SinaLoginTask(final WeiboAuthListener owner, Bundle extras) {
        this.owner = owner;
        this.extras = extras;
    }

    @Override
    public void run() throws AppException {
        try {
            String accessToken = this.extras.getString("access_token");
            LogUtil.debug("access_token:***");
            String expires_in = this.extras.getString("expires_in");
            LogUtil.debug("expires_in:" + expires_in);
            AccessToken token=new AccessToken(accessToken, owner.activity.rootContext.getResources().getString(R.string.app_key_sina));
            token.setExpiresIn(expires_in);
            Weibo.getInstance().setAccessToken(token);
            Weibo weibo = Weibo.getInstance();
            WeiboParameters bundle = new WeiboParameters();
            String url = Weibo.SERVER + "account/get_uid.json";
			try {
				bundle.add("access_token", accessToken);
				String rlt = weibo.request(owner.activity.containerContext, url, bundle, "GET", token);
				LogUtil.debug("sina weibo response:" + rlt);
                org.json.JSONObject obj = new org.json.JSONObject(rlt);
				String uid = "";
				try {
					// A missing or non-numeric uid is only printed, so uid stays empty and the
					// user lookup below still runs with it.
					uid = String.valueOf(obj.getLong("uid"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
	            String userInfoUrl = Weibo.SERVER + "users/show.json";
				bundle.add("access_token", accessToken);
				bundle.add("uid", uid);
				String userInfoRlt = weibo.request(owner.activity.containerContext, userInfoUrl, bundle, "GET", token);
				LogUtil.debug("sina weibo response:" + userInfoRlt);
                org.json.JSONObject userInfo = new org.json.JSONObject(userInfoRlt);
				// getString throws when either field is absent, and the outer catch turns that
				// into an AppException before anything is bound or saved.
				String username = userInfo.getString("screen_name");
                String nickname = userInfo.getString("name");
                // The weibo account is tied to the app's current user id, which this code passes
                // as mobile.
                String mobile = UserAccountService.getInstance(owner.activity.rootContext).getUserId();
                UserAccountService.getInstance(owner.activity.rootContext).bindWeiboUser(nickname, mobile, "sina", username);
                UserAccountService.getInstance(owner.activity.rootContext).saveAuthInfo("sina", nickname, accessToken, accessToken, mobile, username);
			}catch (WeiboException e) {
                throw new WeiboException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("微博登陆时发生错误:" + e.getMessage());
        }
    }

    @Override
    public void onError(AppException e) {
    }

    @Override
    public void onFinish() {
        // When flagExtra is set, the screen closes without calling markSinaBound.
        if (this.owner.activity.flagExtra) {
            this.owner.activity.finish();
            return;
        }

        this.owner.activity.markSinaBound();
    }
}
