/*
 * Sends GET or form-encoded POST requests through HttpURLConnection and returns the reply body,
 * decoded as UTF-8, wrapped in a JsonResponse. get and post both lead into send. post first builds
 * the form body from NameValue pairs, and send uses POST only when it is given a body string. An
 * I/O failure or any status other than 200 comes out as AppException, and the connection is
 * disconnected on every path.
 */
package com.talrevio.changsha.api;

import com.talrevio.changsha.utility.AppException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a request to the server and hands back its body. The flag of get and post is passed by
 * every caller as false and changes nothing.
 */
public class HttpClient {
	/**
	 * Used for both the connect timeout and the read timeout, in milliseconds, so each phase gives
	 * up after 20 seconds.
	 */
	private static final int TIMEOUT = 20000;

	public JsonResponse get(String url, boolean flag) throws AppException {
		return send(url, null);
	}

	/** Posts the form url-encoded, field by field in array order. */
	public JsonResponse post(String url, NameValue[] form, boolean flag) throws AppException {
		StringBuilder body = new StringBuilder();
		try {
			// form must not be null, since iterating a null array throws NullPointerException
			// before any request is made.
			for (NameValue field : form) {
				// The separator goes before every field except the first: fields a=1 and b=2 give
				// "a=1&b=2", with no trailing '&'.
				if (body.length() > 0) {
					body.append('&');
				}
				// Names and values are each URL-encoded on their own, and a null value is sent as
				// the text "null".
				body.append(URLEncoder.encode(field.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
			}
		} catch (IOException e) {
			throw new AppException(e);
		}
		return send(url, body.toString());
	}

	/**
	 * A null form means GET. Any non-null form makes a POST, including the empty string that post
	 * builds from an empty array.
	 */
	private JsonResponse send(String url, String form) throws AppException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// Only 200 counts as success, so other 2xx codes such as 204 also throw.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new AppException("服务器返回错误：" + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return new JsonResponse(bytes.toString("UTF-8"));
		} catch (IOException e) {
			throw new AppException("网络连接失败", e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
