// Stand-in for the app's obfuscated copy of org.json's JSONObject (one-letter names), not the real library; hands on to org.json.
package org.a;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class i extends JSONObject {
	public i(String json) throws g {
		super(map(parse(json)));
	}

	i(JSONObject o) {
		super(map(o));
	}

	private static JSONObject parse(String json) throws g {
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			throw new g(e.getMessage());
		}
	}

	private static Map<String, Object> map(JSONObject o) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (Iterator<String> it = o.keys(); it.hasNext();) {
			String k = it.next();
			m.put(k, o.opt(k));
		}
		return m;
	}

	public boolean b(String k) throws g {
		try {
			return getBoolean(k);
		} catch (JSONException e) {
			throw new g(e.getMessage());
		}
	}

	public double c(String k) throws g {
		try {
			return getDouble(k);
		} catch (JSONException e) {
			throw new g(e.getMessage());
		}
	}

	public int d(String k) throws g {
		try {
			return getInt(k);
		} catch (JSONException e) {
			throw new g(e.getMessage());
		}
	}

	public f e(String k) throws g {
		try {
			return new f(getJSONArray(k));
		} catch (JSONException e) {
			throw new g(e.getMessage());
		}
	}

	public i f(String k) throws g {
		try {
			return new i(getJSONObject(k));
		} catch (JSONException e) {
			throw new g(e.getMessage());
		}
	}

	public long g(String k) throws g {
		try {
			return getLong(k);
		} catch (JSONException e) {
			throw new g(e.getMessage());
		}
	}

	public String h(String k) throws g {
		try {
			return getString(k);
		} catch (JSONException e) {
			throw new g(e.getMessage());
		}
	}

	public boolean i(String k) {
		return has(k);
	}
}
