package com.talrevio.changsha.api;

/**
 * Where the app's server lives. The value can change at run time; an ApiClient reads it once,
 * when it is built.
 */
public class ServerConfig {
	private static volatile String baseUrl = "http://127.0.0.1:8089";

	public static String getBaseUrl() {
		return baseUrl;
	}

	public static void setBaseUrl(String url) {
		baseUrl = url;
	}
}
