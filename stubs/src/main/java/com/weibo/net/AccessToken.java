// Stand-in for the Sina weibo SDK's AccessToken, not the real library.
package com.weibo.net;

public class AccessToken {
	private final String token;
	private final String secret;
	private String expiresIn;

	public AccessToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public String getToken() {
		return token;
	}

	public String getSecret() {
		return secret;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
}
