// Stand-in for the Tencent weibo SDK's TAPI (posting), not the real library and no network: add()
// and addPic() answer in the service's JSON shape, with an error reply for a missing token,
// text or picture file.
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv1.OAuthV1;

import java.io.File;

import org.json.JSONObject;

public class TAPI {
	public TAPI(String apiVersion) {
	}

	public String add(OAuthV1 oauth, String format, String content, String clientip) throws Exception {
		return post(oauth, content, null);
	}

	public String addPic(OAuthV1 oauth, String format, String content, String clientip, String picpath)
			throws Exception {
		return post(oauth, content, picpath == null ? new File("") : new File(picpath));
	}

	private String post(OAuthV1 oauth, String content, File pic) throws Exception {
		if (oauth.getOauthToken() == null || oauth.getOauthToken().length() == 0)
			return error(3, "check sign error");
		if (content == null || content.length() == 0)
			return error(1, "content is empty");
		if (pic != null && !pic.isFile())
			return error(1, "pic not found");
		JSONObject data = new JSONObject().put("id", Long.toString(System.currentTimeMillis()))
				.put("time", System.currentTimeMillis() / 1000);
		return new JSONObject().put("ret", 0).put("errcode", 0).put("msg", "ok").put("data", data).toString();
	}

	private static String error(int ret, String msg) throws Exception {
		return new JSONObject().put("ret", ret).put("errcode", 0).put("msg", msg).put("data", JSONObject.NULL)
				.toString();
	}

	public void shutdownConnection() {
	}
}
