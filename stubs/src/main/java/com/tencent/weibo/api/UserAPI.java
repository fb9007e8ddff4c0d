// Stand-in for the Tencent weibo SDK's UserAPI, not the real library and no network: info()
// answers in the service's JSON shape with a user derived from the access token.
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv1.OAuthV1;

import org.json.JSONObject;

public class UserAPI {
	public UserAPI(String apiVersion) {
	}

	public String info(OAuthV1 oauth, String format) throws Exception {
		String token = oauth.getOauthToken();
		if (token == null || token.length() == 0 || oauth.getOauthTokenSecret() == null
				|| oauth.getOauthTokenSecret().length() == 0)
			return new JSONObject().put("ret", 3).put("errcode", 0).put("msg", "check sign error")
					.put("data", JSONObject.NULL).toString();
		String id = Long.toString(token.hashCode() & 0xffffffffL);
		JSONObject data = new JSONObject().put("name", "qq_" + id).put("nick", "QQ用户" + id);
		return new JSONObject().put("ret", 0).put("errcode", 0).put("msg", "ok").put("data", data).toString();
	}

	public void shutdownConnection() {
	}
}
