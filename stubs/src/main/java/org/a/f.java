// Stand-in for the app's obfuscated copy of org.json's JSONArray (one-letter names), not the real library; hands on to org.json.
package org.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class f extends JSONArray {
	public f(String json) throws g {
		super(list(parse(json)));
	}

	f(JSONArray a) {
		super(list(a));
	}

	private static JSONArray parse(String json) throws g {
		try {
			return new JSONArray(json);
		} catch (JSONException e) {
			throw new g(e.getMessage());
		}
	}

	private static List<Object> list(JSONArray a) {
		List<Object> l = new ArrayList<Object>();
		for (int n = 0; n < a.length(); n++)
			l.add(a.opt(n));
		return l;
	}

	public int a() {
		return length();
	}

	public Object a(int n) throws g {
		try {
			return get(n);
		} catch (JSONException e) {
			throw new g(e.getMessage());
		}
	}

	public i f(int n) throws g {
		try {
			return new i(getJSONObject(n));
		} catch (JSONException e) {
			throw new g(e.getMessage());
		}
	}

	public String h(int n) throws g {
		try {
			return getString(n);
		} catch (JSONException e) {
			throw new g(e.getMessage());
		}
	}
}
