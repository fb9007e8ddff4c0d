/*
 * Completes a login through Tencent Weibo OAuth 1.0. run takes the OAuth object from the intent's
 * "oauth" extra, exchanges it for an access token, fetches the user's profile as JSON, binds that
 * account to a local user and saves the token pair; onFinish then calls onLoginSuccess on
 * LoginActivity. Every failure in run surfaces as an AppException.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import com.tencent.weibo.api.UserAPI;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.tencent.weibo.oauthv1.OAuthV1Client;

class QqLoginCallback implements TaskCallback {

    private final Intent intent;
    final LoginActivity activity;

    QqLoginCallback(LoginActivity loginActivity, Intent intent) {
        this.activity = loginActivity;
        this.intent = intent;
    }

    @Override
    public void run() throws AppException {
        try {
            activity.oauthRequest = (OAuthV1) this.intent.getExtras().getSerializable("oauth");
            // The exchanged object replaces the one from the intent, so the token and secret saved
            // below come from the exchange.
            this.activity.oauthRequest = OAuthV1Client.accessToken(activity.oauthRequest);

            UserAPI userAPI = new UserAPI("1.0");
            try {
                String userInfoJson = userAPI.info(activity.oauthRequest, "json");
                LogUtil.info("QQ user info response:" + userInfoJson);
                org.json.JSONObject responseJson = new org.json.JSONObject(userInfoJson);
                // Reads data.name as the login name and data.nick as the nickname; a missing key
                // throws a JSONException, which the catch below turns into an AppException.
                String loginName = responseJson.getJSONObject("data").getString("name");
                // 获取QQ用户昵称
                String nickName = responseJson.getJSONObject("data").getString("nick");

                // The value returned by bindWeiboUser is passed on unchanged to saveAuthInfo.
                String tempText = UserAccountService.getInstance(activity.thisContext).bindWeiboUser(
                        loginName, "", "qq", nickName);

                UserAccountService.getInstance(activity.thisContext).saveAuthInfo("qq", loginName,
                        activity.oauthRequest.getOauthToken(), activity.oauthRequest.getOauthTokenSecret(), tempText,
                        nickName);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                throw new AppException("处理微博登陆时发生错误:" + e.getMessage());
            } finally {
                // Closes the API connection whether the calls succeeded or failed.
                userAPI.shutdownConnection();
            }
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("处理微博登陆时发生错误:" + e.getMessage());
        }
    }

    @Override
    public void onError(AppException appException) {
    }

    @Override
    public void onFinish() {
        activity.onLoginSuccess();
    }

}
