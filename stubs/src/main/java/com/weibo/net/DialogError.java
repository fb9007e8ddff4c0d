// Stand-in for the Sina weibo SDK's DialogError, not the real library.
package com.weibo.net;

public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
