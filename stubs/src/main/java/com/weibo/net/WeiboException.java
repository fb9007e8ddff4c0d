// Stand-in for the Sina weibo SDK's WeiboException, not the real library.
package com.weibo.net;

public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}

	public WeiboException(Exception cause) {
		super(cause);
	}
}
