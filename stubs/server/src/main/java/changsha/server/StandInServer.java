// Stand-in for the app's backend (not the real server): a loopback HTTP server on the JDK's
// com.sun.net.httpserver that answers the app's API from a seed file and in-memory state.
package changsha.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Start with {@link #start(int)}; the app's base URL is {@link #baseUrl()} (no trailing slash).
 * Requests that arrive as a proxy (absolute URL) are answered by host: the coordinate service and
 * any other page or apk file the app names.
 */
public final class StandInServer {
	private final HttpServer http;
	private final ExecutorService pool;
	private final Backend backend;
	private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();
	private static volatile StandInServer last;

	private StandInServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
		try {
			backend = new Backend("http://127.0.0.1:" + http.getAddress().getPort());
		} catch (RuntimeException e) {
			http.stop(0);
			pool.shutdownNow();
			throw e;
		}
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts a server on 127.0.0.1; port 0 picks a free port. */
	public static StandInServer start(int port) throws IOException {
		return last = new StandInServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The version CheckUpdate reports, for all servers; by default the app's own (1, "1.0"). */
	public static void setAppVersion(int versionNum, String versionName) {
		Backend.versionNum = versionNum;
		Backend.versionName = versionName;
	}

	/** What the app sent the server started last that no reply shows back: "reports", "shares" or "shops", oldest first. */
	public static List<Map<String, Object>> received(String kind) {
		return last.backend.received(kind);
	}

	/** Makes a route (e.g. "common/getadimages") answer as on an internal error, or well again. */
	public static void setFailing(String route, boolean failing) {
		if (failing) Backend.failing.add(route); else Backend.failing.remove(route);
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Stand-in server at " + s.baseUrl());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost();
			String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
			Map<String, String> params = new HashMap<>();
			parseForm(uri.getRawQuery(), params);
			if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
				parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), params);
			}
			String lower = path.toLowerCase();
			if (host != null && !host.equals("127.0.0.1") && !host.equals("localhost")) {
				if (host.equalsIgnoreCase("api.map.baidu.com") && lower.startsWith("/ag/coord/convert")) {
					send(ex, 200, "application/json; charset=utf-8", Json.write(backend.convert(params)).getBytes(StandardCharsets.UTF_8));
				} else {
					other(ex, host, lower);
				}
			} else if (lower.startsWith("/img/")) {
				image(ex, path.substring(5));
			} else if (lower.startsWith("/apk/") || lower.startsWith("/pages/")) {
				other(ex, "127.0.0.1", lower);
			} else {
				String route = lower.replaceAll("^/+", "").replaceAll("\\.aspx$", "");
				Map<String, Object> reply = backend.call(route, params);
				if (reply == null) {
					send(ex, 404, "text/plain; charset=utf-8", ("no such page: " + path).getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** An apk file as a small zip, or an HTML page for any other address. */
	private void other(HttpExchange ex, String host, String path) throws IOException {
		if (path.endsWith(".apk")) {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			try (ZipOutputStream z = new ZipOutputStream(bo)) {
				z.putNextEntry(new ZipEntry("README.txt"));
				z.write(("Stand-in package for " + host + path + "\n").getBytes(StandardCharsets.UTF_8));
				z.putNextEntry(new ZipEntry("filler.bin"));
				z.write(new byte[32 * 1024]);
			}
			send(ex, 200, "application/vnd.android.package-archive", bo.toByteArray());
		} else {
			String name = path.replaceAll(".*/", "").replaceAll("\\..*", "");
			String html = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>掌握长沙</h3><p>"
					+ host + path + "</p></body></html>";
			send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		}
	}

	private void image(HttpExchange ex, String name) throws IOException {
		byte[] b = backend.upload(name);
		if (b == null) b = pngs.computeIfAbsent(name, StandInServer::png);
		boolean jpeg = b.length > 1 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
		send(ex, 200, jpeg ? "image/jpeg" : "image/png", b);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	/** Splits a query or form body; keys are lower-cased, the first value of a key wins. */
	static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq)).toLowerCase();
			if (!k.isEmpty()) into.putIfAbsent(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	/**
	 * Form decoding that tolerates raw text: %XX and '+' are decoded, a stray '%' stays, and raw
	 * bytes read as ISO-8859-1 characters are taken back as UTF-8.
	 */
	static String decode(String s) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '+') {
				b.write(' ');
			} else if (c == '%' && hex(s, i + 1) >= 0) {
				b.write(hex(s, i + 1));
				i += 2;
			} else if (c < 0x100) {
				b.write(c);
			} else {
				b.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
			}
		}
		return new String(b.toByteArray(), StandardCharsets.UTF_8);
	}

	private static int hex(String s, int i) {
		if (i + 1 >= s.length()) return -1;
		int h = Character.digit(s.charAt(i), 16), l = Character.digit(s.charAt(i + 1), 16);
		return h < 0 || l < 0 ? -1 : h * 16 + l;
	}

	private static final Pattern SIZE = Pattern.compile("_(\\d{1,4})x(\\d{1,4})");

	/** A placeholder PNG: a colour from the name, with stripes; "_WxH" in the name sets its size. */
	static byte[] png(String name) {
		int w = 160, h = 120;
		Matcher m = SIZE.matcher(name);
		if (m.find()) {
			w = Math.max(1, Math.min(1024, Integer.parseInt(m.group(1))));
			h = Math.max(1, Math.min(1024, Integer.parseInt(m.group(2))));
		}
		int hash = name.hashCode();
		int r = 64 + (hash & 0x7f), g = 64 + ((hash >> 8) & 0x7f), bl = 64 + ((hash >> 16) & 0x7f);
		byte[] raw = new byte[h * (w * 3 + 1)];
		for (int y = 0, p = 0; y < h; y++) {
			raw[p++] = 0;
			for (int x = 0; x < w; x++) {
				int k = ((x + y) / 12) % 2 == 0 ? 0 : 40;
				raw[p++] = (byte) (r + k);
				raw[p++] = (byte) (g + k);
				raw[p++] = (byte) (bl + k);
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!d.finished()) z.write(buf, 0, d.deflate(buf));
		d.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(t);
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** Reads a classpath resource, or the file under stubs/server/src/main/resources. */
	static String resource(String name) throws IOException {
		InputStream in = StandInServer.class.getResourceAsStream("/" + name);
		if (in == null) {
			for (String dir : new String[] {"stubs/server/src/main/resources/", "../stubs/server/src/main/resources/", "src/main/resources/"}) {
				java.io.File f = new java.io.File(dir + name);
				if (f.isFile()) in = new java.io.FileInputStream(f);
				if (in != null) break;
			}
		}
		if (in == null) throw new IOException("missing resource " + name);
		try (InputStream i = in) {
			return new String(i.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
