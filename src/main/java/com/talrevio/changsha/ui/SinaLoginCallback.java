/*
 * Completes a Sina Weibo login from the bundle returned by the authorization dialog. run builds an
 * access token from the bundle and the app key resource, installs it on the shared Weibo instance,
 * asks the API for the user's uid and then for that user's profile, binds the account locally and
 * saves the token; onFinish calls onLoginSuccess. Any failure reaches the caller as an
 * AppException whose message starts with a fixed prefix.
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

class SinaLoginCallback implements TaskCallback {

    private final Bundle bundle;
    final WeiboLoginListener owner;

    SinaLoginCallback(WeiboLoginListener weiboLoginListener, Bundle bundle) {
        this.owner = weiboLoginListener;
        this.bundle = bundle;
    }

    @Override
    public void run() throws AppException {
        try {
            String access_token = bundle.getString("access_token");
            LogUtil.debug("access_token received");
            String expires_in = bundle.getString("expires_in");
            // The token is paired with the app key from R.string.app_key_sina, and expires_in from
            // the bundle sets its lifetime.
            AccessToken accessToken = new AccessToken(access_token, owner.activity.thisContext.getResources()
                    .getString(R.string.app_key_sina));
            accessToken.setExpiresIn(expires_in);
            // Installed on the Weibo singleton, so the token is shared with every other caller of
            // Weibo.getInstance().
            Weibo.getInstance().setAccessToken(accessToken);

            // 根据获取的token调用当前登陆用户信息的接口
            Weibo weiboClient = Weibo.getInstance();
            // get the uid
            WeiboParameters bundle = new WeiboParameters();
            // From here on, bundle names the local request parameters, which hide the bundle
            // field; both requests below share this one parameter object.
            String url = Weibo.SERVER + "account/get_uid.json";
            try {
                bundle.add("access_token", access_token);
                String rlt = weiboClient.request(owner.activity.displayContext, url, bundle, "GET", accessToken);
                LogUtil.debug("sina weibo response:" + rlt);
                org.json.JSONObject responseJson = new org.json.JSONObject(rlt);
                long uid = responseJson.getLong("uid");

                // get the user info
                String userInfoUrl = Weibo.SERVER + "users/show.json";
                // Because the parameters are reused, the entries added for the uid request are
                // still in them when these are added.
                bundle.add("access_token", access_token);
                bundle.add("uid", String.valueOf(uid));
                rlt = weiboClient.request(owner.activity.displayContext, userInfoUrl, bundle, "GET", accessToken);
                LogUtil.debug("sina weibo response:" + rlt);
                responseJson = new org.json.JSONObject(rlt);
                // screen_name goes into loginName and name into nickName; bindWeiboUser and
                // saveAuthInfo then receive nickName where QqLoginCallback passes its login name,
                // and loginName where it passes the nickname.
                String loginName = responseJson.getString("screen_name");
                // 获取昵称
                String nickName = responseJson.getString("name");

                String tempText = UserAccountService.getInstance(owner.activity.thisContext).bindWeiboUser(
                        nickName, "", "sina", loginName);

                // The access token fills both token arguments.
                UserAccountService.getInstance(owner.activity.thisContext).saveAuthInfo("sina", nickName,
                        access_token, access_token, tempText, loginName);
                return;
            } catch (WeiboException e) {
                // Rethrows as a new WeiboException wrapping the original; the outer catch then
                // converts it to an AppException like any other failure.
                throw new WeiboException(e);
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("微博登陆时发生错误:" + e.getMessage());
        }
    }

    @Override
    public void onError(AppException appException) {
    }

    @Override
    public void onFinish() {
        owner.activity.onLoginSuccess();
    }

}
