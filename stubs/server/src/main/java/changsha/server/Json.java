// Stand-in for the app's backend (not the real server): a minimal JSON reader and writer.
package changsha.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Objects become LinkedHashMap, arrays ArrayList, numbers Long or Double. */
final class Json {
	private final String s;
	private int p;

	private Json(String s) {
		this.s = s;
	}

	static Object parse(String text) {
		Json j = new Json(text);
		Object v = j.value();
		j.ws();
		if (j.p != j.s.length()) throw j.err();
		return v;
	}

	private RuntimeException err() {
		return new IllegalArgumentException("bad JSON at " + p);
	}

	private void ws() {
		while (p < s.length() && Character.isWhitespace(s.charAt(p))) p++;
	}

	private Object value() {
		ws();
		if (p >= s.length()) throw err();
		char c = s.charAt(p);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<>();
			p++;
			ws();
			if (s.charAt(p) == '}') { p++; return m; }
			while (true) {
				ws();
				String k = string();
				ws();
				if (s.charAt(p++) != ':') throw err();
				m.put(k, value());
				ws();
				c = s.charAt(p++);
				if (c == '}') return m;
				if (c != ',') throw err();
			}
		}
		if (c == '[') {
			List<Object> l = new ArrayList<>();
			p++;
			ws();
			if (s.charAt(p) == ']') { p++; return l; }
			while (true) {
				l.add(value());
				ws();
				c = s.charAt(p++);
				if (c == ']') return l;
				if (c != ',') throw err();
			}
		}
		if (c == '"') return string();
		if (s.startsWith("true", p)) { p += 4; return Boolean.TRUE; }
		if (s.startsWith("false", p)) { p += 5; return Boolean.FALSE; }
		if (s.startsWith("null", p)) { p += 4; return null; }
		int b = p;
		while (p < s.length() && "+-0123456789.eE".indexOf(s.charAt(p)) >= 0) p++;
		String n = s.substring(b, p);
		if (n.isEmpty()) throw err();
		// Only an optional minus and digits make a Long, so 5 gives Long 5 while 5.0, 1e3 or +5 go
		// to Double.valueOf; a whole number past the long range makes Long.valueOf throw.
		return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
	}

	private String string() {
		if (s.charAt(p++) != '"') throw err();
		StringBuilder sb = new StringBuilder();
		while (true) {
			char c = s.charAt(p++);
			if (c == '"') return sb.toString();
			if (c != '\\') { sb.append(c); continue; }
			c = s.charAt(p++);
			switch (c) {
				case 'n': sb.append('\n'); break;
				case 't': sb.append('\t'); break;
				case 'r': sb.append('\r'); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'u': sb.append((char) Integer.parseInt(s.substring(p, p + 4), 16)); p += 4; break;
				default: sb.append(c);
			}
		}
	}

	static String write(Object v) {
		StringBuilder sb = new StringBuilder();
		write(sb, v);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object v) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (!first) sb.append(',');
				first = false;
				quote(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (v instanceof List) {
			sb.append('[');
			for (int i = 0; i < ((List<?>) v).size(); i++) {
				if (i > 0) sb.append(',');
				write(sb, ((List<?>) v).get(i));
			}
			sb.append(']');
		} else if (v instanceof Double || v instanceof Float) {
			double d = ((Number) v).doubleValue();
			// JSON has no literal for NaN or infinity, so a non-finite double is written as 0;
			// finite ones use plain notation, so 1e20 prints as 100000000000000000000.
			sb.append(Double.isFinite(d) ? BigDecimal.valueOf(d).toPlainString() : "0");
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else {
			quote(sb, v.toString());
		}
	}

	private static void quote(StringBuilder sb, String t) {
		sb.append('"');
		for (int i = 0; i < t.length(); i++) {
			char c = t.charAt(i);
			if (c == '"' || c == '\\') sb.append('\\').append(c);
			else if (c == '\n') sb.append("\\n");
			else if (c == '\r') sb.append("\\r");
			else if (c == '\t') sb.append("\\t");
			else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
			else sb.append(c);
		}
		sb.append('"');
	}
}
