// Stand-in for the Sina weibo SDK's Weibo client, not the real library and no network: authorize()
// completes at once with a token made from the app key and redirect URL, and request() answers
// the calls the app makes (account/get_uid, users/show, statuses/update, statuses/upload) with
// JSON of the service's shape built from the token and parameters.
package com.weibo.net;

import android.content.Context;
import android.os.Bundle;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Weibo {
	public static String SERVER = "https://api.weibo.com/2/";
	private static Weibo instance;
	private String appKey;
	private String appSecret;
	private String redirectUrl;
	private AccessToken accessToken;

	public static synchronized Weibo getInstance() {
		if (instance == null)
			instance = new Weibo();
		return instance;
	}

	public void setupConsumerConfig(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public void setAccessToken(AccessToken token) {
		this.accessToken = token;
	}

	public void authorize(Context context, WeiboDialogListener listener) {
		if (appKey == null || appKey.length() == 0 || appSecret == null) {
			listener.onWeiboException(new WeiboException("invalid_client"));
			return;
		}
		Bundle values = new Bundle();
		values.putString("access_token", "2.00" + Long.toHexString(hash(appKey + "|" + redirectUrl)));
		values.putString("expires_in", "86400");
		listener.onComplete(values);
	}

	/**
	 * httpMethod is ignored here, whereas the SDK sends the request with it as the HTTP method.
	 */
	public String request(Context context, String url, WeiboParameters params, String httpMethod, AccessToken token)
			throws WeiboException {
		if (token == null)
			token = accessToken;
		String t = params.getValue("access_token");
		if (t == null && token != null)
			t = token.getToken();
		if (t == null || t.length() == 0)
			throw new WeiboException("invalid_access_token");
		long uid = 1000000000L + hash(t) % 9000000000L;
		String path = url.startsWith(SERVER) ? url.substring(SERVER.length()) : url;
		try {
			JSONObject reply = new JSONObject();
			if (path.equals("account/get_uid.json")) {
				reply.put("uid", uid);
			} else if (path.equals("users/show.json")) {
				String asked = params.getValue("uid");
				long id = asked != null && asked.length() > 0 ? Long.parseLong(asked) : uid;
				reply.put("id", id).put("screen_name", "weibo_" + id).put("name", "微博用户" + id);
			} else if (path.equals("statuses/update.json") || path.equals("statuses/upload.json")) {
				String status = params.getValue("status");
				if (status == null || status.length() == 0)
					throw new WeiboException("content is null");
				String pic = params.getValue("pic");
				if (path.endsWith("upload.json") && (pic == null || !new File(pic).isFile()))
					throw new WeiboException("pic not found");
				reply.put("id", System.currentTimeMillis()).put("text", status)
						.put("user", new JSONObject().put("id", uid));
			} else {
				// Any other API path throws here, where the SDK would send it to the server.
				throw new WeiboException("unsupported request: " + path);
			}
			return reply.toString();
		} catch (JSONException e) {
			throw new WeiboException(e);
		}
	}

	private static long hash(String s) {
		return s.hashCode() & 0xffffffffL;
	}
}
