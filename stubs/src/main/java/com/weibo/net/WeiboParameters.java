// Stand-in for the Sina weibo SDK's WeiboParameters, not the real library: request parameters in order.
package com.weibo.net;

import java.util.ArrayList;
import java.util.List;

public class WeiboParameters {
	private final List<String> keys = new ArrayList<String>();
	private final List<String> values = new ArrayList<String>();

	public void add(String key, String value) {
		keys.add(key);
		values.add(value);
	}

	/** The value added last under the key, or null. */
	public String getValue(String key) {
		int n = keys.lastIndexOf(key);
		return n < 0 ? null : values.get(n);
	}
}
