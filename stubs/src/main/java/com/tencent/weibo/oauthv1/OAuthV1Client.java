// Stand-in for the Tencent weibo SDK's OAuthV1Client, not the real library and no network: the
// request token is made from the consumer key, the access token from the request token and the
// verifier that OAuthV1AuthorizeWebView set.
package com.tencent.weibo.oauthv1;

public class OAuthV1Client {
	public static OAuthV1 requestToken(OAuthV1 oauth) throws Exception {
		if (empty(oauth.getOauthConsumerKey()) || empty(oauth.getOauthConsumerSecret()))
			throw new Exception("request token: consumer key and secret are required");
		oauth.setOauthToken("rt" + hex(oauth.getOauthConsumerKey()));
		oauth.setOauthTokenSecret("rs" + hex(oauth.getOauthConsumerSecret()));
		return oauth;
	}

	public static OAuthV1 accessToken(OAuthV1 oauth) throws Exception {
		if (empty(oauth.getOauthToken()) || empty(oauth.getOauthVerifier()))
			throw new Exception("access token: the request token has not been authorized");
		String request = oauth.getOauthToken() + "|" + oauth.getOauthVerifier();
		oauth.setOauthToken("at" + hex(request));
		oauth.setOauthTokenSecret("as" + hex(request + "|" + oauth.getOauthConsumerSecret()));
		oauth.setOauthVerifier("");
		return oauth;
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	private static String hex(String s) {
		return Long.toHexString(s.hashCode() & 0xffffffffL);
	}
}
