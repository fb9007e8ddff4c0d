// Stand-in for the app's backend (not the real server): every endpoint, computed from the seed
// file (seed.json) and the state kept in memory while the server runs.
package changsha.server;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
final class Backend {
	static volatile int versionNum = 1;
	static volatile String versionName = "1.0";
	static final Set<String> failing = ConcurrentHashMap.newKeySet();
	static final ZoneId ZONE = ZoneId.systemDefault();
	/** Wuyi Square: the position used when a request carries none. */
	static final double CX = 112.9768, CY = 28.1960;
	static final List<Long> LIST_MODULES = Arrays.asList(1L, 2L, 3L, 4L, 5L, 20L);
	static final Set<String> OBJ = new HashSet<>(Arrays.asList("common/checkupdate", "user/userloginbysms", "user/getuserinfo",
			"hotel/getorderdetail", "shop/getfoodorderdetail", "shop/getmovieorderdetail", "publicinfo/getpublicinfodetail",
			"discount/getdiscountinfodetail"));
	static final Set<String> STR = new HashSet<>(Arrays.asList("common/getsmscode", "user/bindweibouser", "hotel/postorder",
			"shop/postorderstatus", "common/getsharesms", "shop/postshopinfo", "order/posttableorder", "movie/postmovieticketorder",
			"common/postimg", "common/postshare", "common/postcomment", "common/reporterror", "user/setnickname",
			"user/unbindmobileno", "user/unbindweibouser", "hotel/cancelorder", "traffic/subscribedelayinfo", "ask/postask",
			"meetloc/postmeetlocinfo", "commoninfo/reportinfogpserror"));

	private final String base;
	private final Map<String, Object> seed;
	private final Map<Long, Map<String, Object>> items = new LinkedHashMap<>(), classes = new LinkedHashMap<>(),
			areas = new LinkedHashMap<>(), discounts = new LinkedHashMap<>(), publicInfos = new LinkedHashMap<>();
	private final Map<Long, List<Object>> rooms = new HashMap<>();
	private final List<Map<String, Object>> trips = new ArrayList<>();
	private final long started = System.currentTimeMillis() / 1000;
	private final Random random = new Random();
	// state
	private final List<Map<String, Object>> comments = new ArrayList<>(), orders = new ArrayList<>(), asks = new ArrayList<>(),
			subscriptions = new ArrayList<>(), meetLocs = new ArrayList<>(), reports = new ArrayList<>(), pendingShops = new ArrayList<>(),
			shares = new ArrayList<>(), albumUploads = new ArrayList<>();
	private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, Set<Long>> reminded = new HashMap<>();
	private final Map<String, Integer> wordHits = new HashMap<>();
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	private long seq = 1000;

	Backend(String base) {
		this.base = base;
		try {
			seed = (Map<String, Object>) Json.parse(StandInServer.resource("changsha/server/seed.json"));
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		for (Object o : list(seed, "areas")) {
			List<Object> r = (List<Object>) o;
			areas.put(num(r.get(0)), o("id", num(r.get(0)), "parent", num(r.get(1)), "name", r.get(2)));
		}
		long order = 0;
		for (Object o : list(seed, "classes")) {
			List<Object> r = (List<Object>) o;
			classes.put(num(r.get(0)), o("id", num(r.get(0)), "parent", num(r.get(1)), "m", num(r.get(2)), "name", r.get(3),
					"alert", r.size() > 4 ? r.get(4) : "", "order", ++order));
		}
		for (Object o : list(seed, "items")) {
			Map<String, Object> it = (Map<String, Object>) o;
			long id = L(it, "id");
			it.put("m", L(classes.get(L(it, "c")), "m"));
			it.put("upd", started - (id % 17 + 1) * 86400 - id * 131 % 3600);
			items.put(id, it);
			for (Object r : list(it, "rooms")) rooms.put(num(((List<Object>) r).get(0)), Arrays.asList(it, r));
		}
		for (Object o : list(seed, "discounts")) {
			Map<String, Object> d = (Map<String, Object>) o;
			d.put("upd", started - L(d, "id") % 7 * 86400 - 7200);
			discounts.put(L(d, "id"), d);
		}
		for (Object o : list(seed, "publicInfos")) {
			Map<String, Object> d = (Map<String, Object>) o;
			d.put("upd", started - L(d, "id") % 5 * 86400 - 3600);
			publicInfos.put(L(d, "id"), d);
		}
		for (Object o : list(seed, "comments")) {
			List<Object> r = (List<Object>) o;
			long info = num(r.get(0));
			comments.add(o("key", "0:" + info, "m", L(items.get(info), "m"), "info", info, "user", "", "level", num(r.get(1)),
					"avg", num(r.get(2)), "content", r.get(3), "nick", r.get(4), "time", started - num(r.get(5)) * 3600));
		}
		for (String k : new String[] {"flights", "trains"}) {
			int i = 0;
			for (Object o : list(seed, k)) {
				Map<String, Object> t = (Map<String, Object>) o;
				t.put("kind", k.equals("flights") ? 1L : 0L);
				t.put("iid", (k.equals("flights") ? 100L : 200L) + ++i);
				trips.add(t);
			}
		}
	}

	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;

		Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}

		Fail(String msg) {
			this("1", msg);
		}
	}

	/** Query or form values; keys are lower case. A missing value or the text "null" reads as "". */
	static final class P {
		final Map<String, String> m;
		int total = -1;

		P(Map<String, String> m) {
			this.m = m;
		}

		String s(String k) {
			String v = m.get(k.toLowerCase());
			return v == null || v.equals("null") ? "" : v.trim();
		}

		String twice(String k) {
			return StandInServer.decode(s(k)).trim();
		}

		long l(String k, long def) {
			try {
				return Long.parseLong(s(k));
			} catch (NumberFormatException e) {
				try {
					return (long) Double.parseDouble(s(k));
				} catch (NumberFormatException e2) {
					return def;
				}
			}
		}

		int i(String k, int def) {
			return (int) l(k, def);
		}

		double d(String k) {
			try {
				return Double.parseDouble(s(k));
			} catch (NumberFormatException e) {
				return Double.NaN;
			}
		}
	}

	// ---- small helpers ----

	static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static long num(Object v) {
		return v instanceof Number ? ((Number) v).longValue() : v instanceof Boolean ? ((Boolean) v ? 1 : 0) : 0;
	}

	static long L(Map<String, Object> m, String k) {
		return m == null ? 0 : num(m.get(k));
	}

	static double D(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v instanceof Number ? ((Number) v).doubleValue() : 0;
	}

	static String S(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v == null ? "" : v.toString();
	}

	static List<Object> list(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v instanceof List ? (List<Object>) v : new ArrayList<>();
	}

	static boolean valid(double x, double y) {
		return x > 70 && x < 140 && y > 3 && y < 60;
	}

	/** The position in the two keys (longitude, latitude; swapped if given the other way), else the centre. */
	static double[] pos(P p, String kx, String ky) {
		double x = p.d(kx), y = p.d(ky);
		if (valid(x, y)) return new double[] {x, y};
		if (valid(y, x)) return new double[] {y, x};
		return new double[] {CX, CY};
	}

	/** Great-circle distance in meters. */
	static double meters(double x1, double y1, double x2, double y2) {
		double r = Math.PI / 180, a = Math.sin((y2 - y1) * r / 2), b = Math.sin((x2 - x1) * r / 2);
		double h = a * a + Math.cos(y1 * r) * Math.cos(y2 * r) * b * b;
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	static double dist(Map<String, Object> it, double[] c) {
		return Math.round(meters(c[0], c[1], D(it, "x"), D(it, "y")));
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static long dayStart(long sec) {
		return Instant.ofEpochSecond(sec).atZone(ZONE).toLocalDate().atStartOfDay(ZONE).toEpochSecond();
	}

	static String fmt(long sec, String pattern) {
		return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochSecond(sec).atZone(ZONE));
	}

	static long hm(String t) {
		String[] p = t.split(":");
		return Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60;
	}

	static boolean mobile(String s) {
		return s.matches("1\\d{10}");
	}

	static String enc(String s) {
		return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	String img(String name) {
		return base + "/img/" + name + ".png";
	}

	<T> List<T> page(List<T> all, P p, String ki, String ks, int first, int defSize) {
		p.total = all.size();
		int size = Math.max(1, p.i(ks, defSize)), idx = Math.max(0, p.i(ki, first) - first);
		long from = Math.min((long) idx * size, all.size());
		return new ArrayList<>(all.subList((int) from, (int) Math.min(from + size, all.size())));
	}

	Map<String, Object> item(long id) {
		Map<String, Object> it = items.get(id);
		if (it == null) throw new Fail("0201", "信息不存在");
		return it;
	}

	/** A class and all classes below it. */
	Set<Long> classTree(long id) {
		Set<Long> s = new HashSet<>();
		s.add(id);
		for (boolean grew = true; grew; ) {
			grew = false;
			for (Map<String, Object> c : classes.values()) if (s.contains(L(c, "parent")) && s.add(L(c, "id"))) grew = true;
		}
		return s;
	}

	Set<Long> areaTree(long id) {
		Set<Long> s = new HashSet<>();
		s.add(id);
		for (Map<String, Object> a : areas.values()) if (L(a, "parent") == id) s.add(L(a, "id"));
		return s;
	}

	/** Filter by a class id, a top-level category id (1000 + module) or 0 (all). */
	Predicate<Map<String, Object>> byClass(long id) {
		if (id <= 0) return it -> true;
		if (id > 1000) return it -> L(it, "m") == id - 1000;
		Set<Long> t = classTree(id);
		return it -> t.contains(L(it, "c"));
	}

	String className(long id) {
		return S(classes.get(id), "name");
	}

	String areaName(long id) {
		return S(areas.get(id), "name");
	}

	/** Comments and albums of public infos (7) and discounts (8) have their own ids; the rest share item ids. */
	static String key(long module, long info) {
		return (module == 7 || module == 8 ? module : 0) + ":" + info;
	}

	List<Map<String, Object>> commentsOf(String key) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> c : comments) if (key.equals(c.get("key"))) l.add(c);
		l.sort(Comparator.comparingLong(c -> -L(c, "time")));
		return l;
	}

	String nick(Map<String, Object> c) {
		Map<String, Object> u = users.get(S(c, "user"));
		return u != null ? S(u, "NickName") : S(c, "nick");
	}

	int star(Map<String, Object> it) {
		List<Map<String, Object>> cs = commentsOf(key(L(it, "m"), L(it, "id")));
		if (cs.isEmpty()) return (int) L(it, "st");
		double sum = 0;
		for (Map<String, Object> c : cs) sum += L(c, "level");
		return (int) Math.round(sum / cs.size());
	}

	long popularity(Map<String, Object> it) {
		return L(it, "hot") + 5L * commentsOf(key(L(it, "m"), L(it, "id"))).size();
	}

	Map<String, Object> discountOf(long shop) {
		for (Map<String, Object> d : discounts.values()) if (L(d, "shop") == shop) return d;
		return null;
	}

	List<Map<String, Object>> album(long module, long info) {
		List<Map<String, Object>> l = new ArrayList<>();
		int n = module == 7 ? (publicInfos.containsKey(info) ? 1 : 0) : items.containsKey(info) ? 3 : 0;
		String pre = (module == 7 ? "p" : "i") + info + "_";
		for (int k = 1; k <= n; k++)
			l.add(o("ModuleID", module, "InfoID", info, "ImgID", (long) k, "ThumbUrl", img(pre + k + "_120x90"), "ImgUrl", img(pre + k + "_480x360")));
		for (Map<String, Object> u : albumUploads)
			if (key(module, info).equals(u.get("key"))) l.add(o("ModuleID", module, "InfoID", info, "ImgID", u.get("id"), "ThumbUrl", u.get("url"), "ImgUrl", u.get("url")));
		return l;
	}

	List<Object> thumbs(Map<String, Object> it) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> a : album(L(it, "m"), L(it, "id"))) l.add(a.get("ImgUrl"));
		return l;
	}

	byte[] upload(String name) {
		return uploads.get(name.replaceAll("\\.\\w+$", ""));
	}

	/** Stores Base64 image data and returns its URL. */
	String storeImage(String b64) {
		byte[] b;
		try {
			b = Base64.getMimeDecoder().decode(b64.replace(' ', '+'));
		} catch (IllegalArgumentException e) {
			b = new byte[0];
		}
		if (b.length == 0) throw new Fail("0401", "图片数据无效");
		String name = "up" + ++seq;
		uploads.put(name, b);
		return img(name);
	}

	Map<String, Object> user(P p, String k) {
		Map<String, Object> u = users.get(p.s(k));
		if (u == null) throw new Fail("0301", "用户未登录或不存在，请重新登录");
		return u;
	}

	Map<String, Object> newUser() {
		String id = String.valueOf(10000 + users.size() + 1);
		Map<String, Object> u = o("UserID", id, "NickName", "", "MobileNo", "", "WeiboQQ", "", "WeiboSina", "", "UpdateTime", now());
		users.put(id, u);
		return u;
	}

	// ---- dispatch ----

	synchronized Map<String, Object> call(String route, Map<String, String> params) {
		P p = new P(params);
		Object data;
		try {
			if (failing.contains(route)) throw new Fail("9999", "服务器内部错误");
			data = dispatch(route, p);
			if (data == null) return null;
			return envelope(true, "", "", p.total, data);
		} catch (RuntimeException e) {
			if (!(e instanceof Fail)) e.printStackTrace();
			String code = e instanceof Fail ? ((Fail) e).code : "9999";
			String msg = e instanceof Fail ? e.getMessage() : "服务器内部错误";
			return envelope(false, code, msg, -1, OBJ.contains(route) ? o() : STR.contains(route) ? "" : new ArrayList<>());
		}
	}

	static Map<String, Object> envelope(boolean ok, String code, String msg, int total, Object data) {
		Map<String, Object> m = o("Result", ok, "ErrorCode", code, "ErrorMsg", msg);
		if (total >= 0) m.put("Total", total);
		m.put("Data", data);
		return m;
	}

	private Object dispatch(String r, P p) {
		switch (r) {
			case "common/checkupdate": return o("AppName", S(map(seed.get("app")), "name"), "VersionNum", versionNum,
					"VersionCode", versionName, "UpdateText", S(map(seed.get("app")), "text"), "AppUrl", base + "/apk/changsha.apk");
			case "common/getconfig": return config();
			case "common/getadimages": return adImages(p);
			case "common/getcategorylist": return categories();
			case "common/getsectionarealist": return sectionAreas();
			case "common/gethotsearchkeyword": return hotWords(p);
			case "common/search": return search(p);
			case "common/getalbumimglist": return album(p.l("ModuleID", 0), p.l("InfoID", 0));
			case "common/postimg": return postImg(p);
			case "common/postshare": return postShare(p);
			case "common/getcommentlist": return commentList(p);
			case "common/postcomment": return postComment(p);
			case "common/reporterror":
				if (p.s("ErrorMsg").isEmpty()) throw new Fail("请填写报错内容");
				return report(p, "ErrorType", "ModuleID", "InfoID", "UserID", "UserTel", "UserContact",
					"GpsJD", "GpsWD", "InfoName", "Address", "ClassName", "ClassID", "Tel", "ErrorMsg");
			case "commoninfo/reportinfogpserror": return report(p, "InfoID", "UserID", "GpsJD", "GpsWD", "coorType");
			case "common/getsharesms": return shareSms(p);
			case "common/getpositioncoordinates": return positions();
			case "common/getmoreapp": return new ArrayList<>();
			case "common/getassociateword": return associateWords(p);
			case "common/getsmscode": return smsCode(p);
			case "user/userloginbysms": return login(p);
			case "user/getuserinfo": return user(p, "UserID");
			case "user/setnickname": return setNick(p);
			case "user/unbindmobileno": return unbindMobile(p);
			case "user/bindweibouser": return bindWeibo(p);
			case "user/unbindweibouser": return unbindWeibo(p);
			case "user/getmycommentlist": return myComments(p);
			case "user/getmytrafficdelayinfolist": return mySubscriptions(p);
			case "hotel/gethotelsection": return hotelSections();
			case "hotel/gethotelinfo": return hotelInfo(p);
			case "hotel/getroomprice": return roomPrices(p.l("roomID", 0), 30);
			case "hotel/postorder": return postHotelOrder(p);
			case "user/getmyhotelorderlist": return myHotelOrders(p);
			case "hotel/getorderdetail": return hotelOrderJson(hotelOrder(p));
			case "hotel/cancelorder": return cancelHotelOrder(p);
			case "traffic/gettrafficinfo": return trafficInfo(p);
			case "traffic/subscribedelayinfo": return subscribe(p);
			case "traffic/getlastestdelayinfo": return latestDelays(p);
			case "traffic/getflightinfo": return flights(p);
			case "traffic/gettraininfo": return trains(p);
			case "traffic/getbusinfo": return buses(p);
			case "scenic/getscenicinfo": return scenicInfo(p);
			case "publicinfo/getpublicinfolist": return publicInfoList(p);
			case "publicinfo/getpublicinfodetail": return publicInfoJson(publicInfos.get(p.l("InfoID", 0)));
			case "discount/getdiscountinfolist": return discountList(p);
			case "discount/getdiscountinfodetail": return discountJson(discounts.get(p.l("DiscountID", 0)));
			case "discount/checkdiscountremindinfo": return discountRemind(p);
			case "commoninfo/getcommoninfoclass": return infoClasses(p.l("ModuleID", 0));
			case "commoninfo/getcommoninfolistbytotalpage": return infoListByTotalPage(p);
			case "commoninfo/getcommoninfolist": return infoList(p);
			case "commoninfo/getcommoninfo": return infoDetails(p);
			case "commoninfo/getsurroundinginfolist": return surroundings(p);
			case "shop/postshopinfo": return postShopInfo(p);
			case "order/posttableorder": return postTableOrder(p);
			case "movie/postmovieticketorder": return postMovieOrder(p);
			case "shop/getorderlist": return orderList(p);
			case "shop/getfoodorderdetail": return orderDetail(p, 0);
			case "shop/getmovieorderdetail": return orderDetail(p, 1);
			case "shop/postorderstatus": return postOrderStatus(p);
			case "movie/getmovieplan": return moviePlan(p);
			case "movie/getmoviehallseats": return hallSeats(p);
			case "ask/postask": return postAsk(p);
			case "ask/getmyasklist": return myAsks(p);
			case "meetloc/postmeetlocinfo": return postMeetLoc(p);
			case "meetloc/checkmeetlocinfo": return checkMeetLoc(p);
			default: return null;
		}
	}

	static Map<String, Object> map(Object o) {
		return (Map<String, Object>) o;
	}

	// ---- common ----

	List<Object> config() {
		List<Object> l = new ArrayList<>();
		for (Map.Entry<String, Object> e : map(seed.get("config")).entrySet())
			l.add(o("ConfigKey", e.getKey(), "ConfigValue", e.getValue().toString().replace("{base}", base)));
		return l;
	}

	List<Object> adImages(P p) {
		int w = Math.max(120, Math.min(1024, p.i("WidthPixels", 480)));
		List<Object> l = new ArrayList<>();
		for (Object id : list(seed, "ads")) {
			Map<String, Object> it = items.get(num(id));
			if (it != null) l.add(o("ModuleID", L(it, "m"), "ClassID", L(it, "c"), "InfoID", L(it, "id"),
					"ImgUrl", img("ad_" + L(it, "id") + "_" + w + "x" + w * 3 / 8)));
		}
		return l;
	}

	/** Comma list of the districts that hold items passing the filter. */
	String districtsOf(Predicate<Map<String, Object>> f) {
		Set<Long> s = new TreeSet<>();
		for (Map<String, Object> it : items.values()) {
			long a = L(it, "s");
			if (f.test(it)) s.add(L(areas.get(a), "parent") == 0 ? a : L(areas.get(a), "parent"));
		}
		return s.isEmpty() ? "0" : String.join(",", s.stream().map(String::valueOf).toArray(String[]::new));
	}

	List<Object> categories() {
		List<Object> l = new ArrayList<>();
		Map<String, Object> names = map(seed.get("modules"));
		for (long m : LIST_MODULES) {
			l.add(o("CategoryID", 1000 + m, "CategoryName", S(names, String.valueOf(m)), "ParentID", 0L, "ModuleID", m,
					"SectionAreaID", districtsOf(it -> L(it, "m") == m)));
			for (Map<String, Object> c : classes.values())
				if (L(c, "m") == m && L(c, "parent") == 0) l.add(o("CategoryID", L(c, "id"), "CategoryName", S(c, "name"),
						"ParentID", 1000 + m, "ModuleID", m, "SectionAreaID", districtsOf(byClass(L(c, "id")))));
		}
		return l;
	}

	List<Object> sectionAreas() {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> a : areas.values()) l.add(o("SectionAreaID", L(a, "id"), "SectionAreaName", S(a, "name"), "ParentID", L(a, "parent")));
		return l;
	}

	/** Type 1: the recommended words; else the hot words, most searched first, with words searched 3 times or more. */
	List<Object> hotWords(P p) {
		if (p.s("Type").equals("1")) return new ArrayList<>(list(seed, "recommendWords"));
		List<String> l = new ArrayList<>();
		for (Object w : list(seed, "hotWords")) l.add(w.toString());
		for (Map.Entry<String, Integer> e : wordHits.entrySet())
			if (e.getValue() >= 3 && !l.contains(e.getKey()) && !e.getKey().contains(",")) l.add(e.getKey());
		l.sort(Comparator.comparingInt(w -> -wordHits.getOrDefault(w, 0)));
		return new ArrayList<>(l.subList(0, Math.min(12, l.size())));
	}

	static boolean has(String text, String k) {
		return text.toLowerCase().contains(k.toLowerCase());
	}

	List<Object> search(P p) {
		String k = p.s("KeyWord");
		long module = p.l("ModuleID", 0), cls = p.l("ClassID", 0);
		double[] c = pos(p, "GPSJD", "GPSWD");
		List<Map<String, Object>> rows = new ArrayList<>();
		Predicate<Map<String, Object>> f = byClass(cls);
		for (Map<String, Object> it : items.values()) {
			if (!f.test(it) || module > 0 && L(it, "m") != module) continue;
			if (k.isEmpty() || has(S(it, "t"), k) || has(S(it, "a"), k) || has(className(L(it, "c")), k) || has(S(it, "br"), k))
				rows.add(o("ModuleID", L(it, "m"), "ClassID", L(it, "c"), "InfoID", L(it, "id"), "ClassName", className(L(it, "c")),
						"InfoTitle", S(it, "t"), "UpdateTime", L(it, "upd"), "Description", S(it, "br"), "Address", S(it, "a"),
						"GpsJD", D(it, "x"), "GpsWD", D(it, "y"), "_d", dist(it, c)));
		}
		if (cls == 0 && (module == 0 || module == 8)) for (Map<String, Object> d : discounts.values()) {
			Map<String, Object> shop = items.get(L(d, "shop"));
			if (k.isEmpty() || has(S(d, "t"), k) || has(S(shop, "t"), k))
				rows.add(o("ModuleID", 8L, "ClassID", L(d, "c"), "InfoID", L(d, "id"), "ClassName", className(L(d, "c")), "InfoTitle", S(d, "t"),
						"UpdateTime", L(d, "upd"), "Description", S(shop, "t"), "Address", S(shop, "a"), "GpsJD", D(shop, "x"),
						"GpsWD", D(shop, "y"), "_d", dist(shop, c)));
		}
		if (cls == 0 && (module == 0 || module == 7)) for (Map<String, Object> d : publicInfos.values())
			if (k.isEmpty() || has(S(d, "t"), k) || has(S(d, "d"), k))
				rows.add(o("ModuleID", 7L, "ClassID", L(d, "c"), "InfoID", L(d, "id"), "ClassName", className(L(d, "c")), "InfoTitle", S(d, "t"),
						"UpdateTime", L(d, "upd"), "Description", S(d, "au"), "Address", "", "GpsJD", 0.0, "GpsWD", 0.0, "_d", 1e9));
		rows.sort(Comparator.comparingDouble(m -> D(m, "_d")));
		for (Map<String, Object> m : rows) m.remove("_d");
		if (!k.isEmpty() && !rows.isEmpty()) wordHits.merge(k, 1, Integer::sum);
		return new ArrayList<>(page(rows, p, "pageIndex", "pageSize", 1, 20));
	}

	String postImg(P p) {
		long m = p.l("ModuleID", 0), info = p.l("InfoID", 0);
		String url = storeImage(p.s("Img"));
		albumUploads.add(o("key", key(m, info), "id", seq, "url", url));
		return url;
	}

	String postShare(P p) {
		if (p.s("Content").isEmpty() && p.s("Img").isEmpty()) throw new Fail("请输入分享内容");
		long m = p.l("ModuleID", 0), info = p.l("InfoID", 0);
		String url = p.s("Img").isEmpty() ? "" : storeImage(p.s("Img"));
		if (!url.isEmpty()) albumUploads.add(o("key", key(m, info), "id", seq, "url", url));
		shares.add(o("user", p.s("UserID"), "m", m, "info", info, "content", p.s("Content"), "img", url, "time", now()));
		return "";
	}

	List<Object> commentList(P p) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> c : commentsOf(key(p.l("ModuleID", 0), p.l("InfoID", 0))))
			l.add(o("UpdateTime", L(c, "time"), "CommentLevel", L(c, "level"), "CommentAvgCost", L(c, "avg"), "Content", S(c, "content"),
					"UserNickName", nick(c)));
		return page(l, p, "PageIndex", "PageSize", 1, 20);
	}

	/** Title and class of what a comment is about. */
	Map<String, Object> subject(long module, long info) {
		Map<String, Object> s = module == 7 ? publicInfos.get(info) : module == 8 ? discounts.get(info) : items.get(info);
		if (s == null) throw new Fail("0201", "点评的信息不存在");
		return s;
	}

	String postComment(P p) {
		long m = p.l("ModuleID", 0), info = p.l("InfoID", 0);
		subject(m, info);
		String content = p.s("Content");
		if (content.isEmpty()) throw new Fail("请输入点评内容");
		long avg = p.l("AvgCost", -1);
		if (avg < 0) avg = Math.max(0, new P(Map.of("a", p.s("AvgCost").replaceAll("[^0-9]", ""))).l("a", 0));
		comments.add(o("key", key(m, info), "m", m, "info", info, "user", p.s("UserID"), "level", Math.max(0, Math.min(5, p.l("Level", 0))),
				"avg", avg, "content", content, "nick", "", "time", now()));
		return "";
	}

	String report(P p, String... keys) {
		Map<String, Object> r = o("time", now());
		for (String k : keys) r.put(k, p.s(k));
		reports.add(r);
		return "";
	}

	/** What the app sent that no reply shows back: "reports", "shares" or "shops", oldest first. */
	synchronized List<Map<String, Object>> received(String kind) {
		return new ArrayList<>(kind.equals("reports") ? reports : kind.equals("shares") ? shares : pendingShops);
	}

	/** The item nearest to a point, for "near X" texts. */
	Map<String, Object> nearest(double[] c) {
		Map<String, Object> best = null;
		for (Map<String, Object> it : items.values())
			if (LIST_MODULES.contains(L(it, "m")) && (best == null || dist(it, c) < dist(best, c))) best = it;
		return best;
	}

	String shareSms(P p) {
		int act = p.i("act", 0);
		long module = p.l("moduleID", 0), info = p.l("infoID", 0);
		double[] c = pos(p, "jd", "wd");
		Map<String, Object> it = items.get(info);
		if ((act == 3 || act == 4) && it != null) c = new double[] {D(it, "x"), D(it, "y")};
		String uri = p.s("clientUri").isEmpty() ? base + "/share" : p.s("clientUri");
		String link = uri + (uri.contains("?") ? "&" : "?") + "Act=" + act + "&BaiduJD=" + c[0] + "&BaiduWD=" + c[1] + "&baiduJD=" + c[0]
				+ "&baiduWD=" + c[1] + "&ModuleID=" + module + "&InfoID=" + info + "&InfoTitle=" + enc(S(it, "t")) + "&InfoAddress=" + enc(S(it, "a"));
		String near = S(nearest(c), "t");
		switch (act) {
			case 1: return "我在" + near + "附近，点击查看我的位置：" + link;
			case 2: return (p.s("ExtraWord").isEmpty() ? "" : p.s("ExtraWord") + "。") + "约你在" + near + "附近见面，点击查看位置：" + link;
			case 3: case 4:
				if (it == null) throw new Fail("0201", "信息不存在");
				return S(it, "t") + "，地址：" + S(it, "a") + "，电话：" + S(it, "tel") + "。查看位置：" + link;
			case 5: return "推荐你使用" + S(map(seed.get("app")), "name") + "，长沙吃喝玩乐一手掌握。下载地址：" + base + "/apk/changsha.apk";
			default: throw new Fail("不支持的分享类型");
		}
	}

	/** Districts, their areas, and the places in each area, as a three-level landmark tree. */
	List<Object> positions() {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> a : areas.values()) {
			Set<Long> t = areaTree(L(a, "id"));
			double sx = 0, sy = 0;
			int n = 0;
			for (Map<String, Object> it : items.values())
				if (t.contains(L(it, "s")) && LIST_MODULES.contains(L(it, "m"))) { sx += D(it, "x"); sy += D(it, "y"); n++; }
			l.add(o("CityID", 8L, "PosID", L(a, "id"), "ParentPosID", L(a, "parent"), "PosName", S(a, "name"),
					"GpsJD", n > 0 ? sx / n : CX, "GpsWD", n > 0 ? sy / n : CY));
			if (L(a, "parent") != 0) for (Map<String, Object> it : items.values())
				if (L(it, "s") == L(a, "id") && LIST_MODULES.contains(L(it, "m")))
					l.add(o("CityID", 8L, "PosID", 10000 + L(it, "id"), "ParentPosID", L(a, "id"), "PosName", S(it, "t"),
							"GpsJD", D(it, "x"), "GpsWD", D(it, "y")));
		}
		return l;
	}

	List<Object> associateWords(P p) {
		String k = p.s("Keyword").toLowerCase();
		List<Object> l = new ArrayList<>();
		for (Object o : list(seed, "cities")) {
			List<Object> r = (List<Object>) o;
			if (k.isEmpty() || r.get(0).toString().startsWith(k) || r.get(1).toString().contains(k)) l.add(o("PY", r.get(0), "Word", r.get(1)));
		}
		return l;
	}

	// ---- users ----

	String smsCode(P p) {
		String m = p.s("mobileNo");
		if (!mobile(m)) throw new Fail("0101", "手机号码格式不正确");
		String code = String.valueOf(100000 + random.nextInt(900000));
		smsCodes.put(m, code);
		return code;
	}

	Map<String, Object> login(P p) {
		String m = p.s("MobileNo"), code = smsCodes.get(m);
		if (!mobile(m)) throw new Fail("0101", "手机号码格式不正确");
		if (code == null) throw new Fail("0102", "请先获取验证码");
		if (!code.equalsIgnoreCase(p.s("SmsCode"))) throw new Fail("0103", "验证码错误，请重新输入");
		smsCodes.remove(m);
		Map<String, Object> u = users.get(p.s("UserID"));
		for (Map<String, Object> o : users.values())
			if (m.equals(o.get("MobileNo"))) {
				if (u == null) u = o;
				else if (o != u) o.put("MobileNo", "");
			}
		if (u == null) u = newUser();
		u.put("MobileNo", m);
		u.put("UpdateTime", now());
		return u;
	}

	String setNick(P p) {
		Map<String, Object> u = user(p, "UserID");
		String n = p.s("NickName");
		if (n.isEmpty()) throw new Fail("昵称不能为空");
		if (n.length() > 16) throw new Fail("昵称不能超过16个字");
		u.put("NickName", n);
		u.put("UpdateTime", now());
		return "";
	}

	String unbindMobile(P p) {
		Map<String, Object> u = user(p, "UserID");
		u.put("MobileNo", "");
		u.put("UpdateTime", now());
		return "";
	}

	static String weiboField(P p) {
		String t = p.s("weiboType").toLowerCase();
		if (t.equals("qq")) return "WeiboQQ";
		if (t.equals("sina")) return "WeiboSina";
		throw new Fail("不支持的微博类型");
	}

	String bindWeibo(P p) {
		String f = weiboField(p), account = p.s("weiboAccount");
		if (account.isEmpty()) throw new Fail("微博帐号不能为空");
		Map<String, Object> u = p.s("userID").isEmpty() ? null : user(p, "userID");
		for (Map<String, Object> o : users.values())
			if (account.equals(o.get(f))) {
				if (u == null) u = o;
				else if (o != u) o.put(f, "");
			}
		if (u == null) {
			u = newUser();
			u.put("NickName", p.s("nick").isEmpty() ? account : p.s("nick"));
		}
		u.put(f, account);
		u.put("UpdateTime", now());
		return S(u, "UserID");
	}

	String unbindWeibo(P p) {
		Map<String, Object> u = user(p, "UserID");
		u.put(weiboField(p), "");
		u.put("UpdateTime", now());
		return "";
	}

	List<Object> myComments(P p) {
		String id = user(p, "UserID").get("UserID").toString();
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> c : comments) {
			if (!id.equals(c.get("user"))) continue;
			Map<String, Object> s = subject(L(c, "m"), L(c, "info"));
			l.add(0, o("ClassName", className(L(s, "c")), "ClassID", L(s, "c"), "ModuleID", L(c, "m"), "InfoID", L(c, "info"),
					"InfoTitle", S(s, "t"), "Content", S(c, "content"), "UpdateTime", L(c, "time")));
		}
		return page(l, p, "PageIndex", "PageSize", 1, 20);
	}

	// ---- traffic ----

	Map<String, Object> delay(Map<String, Object> t) {
		long day = dayStart(now()), b = day + hm(S(t, "b")), e = day + hm(S(t, "e"));
		if (e < b) e += 86400;
		long late = L(t, "delay"), arrive = e + late * 60;
		return o("InfoID", L(t, "iid"), "TrafficType", L(t, "kind"), "Number", S(t, "no"), "OriginCity", S(t, "o"), "TerminalCity", S(t, "t"),
				"ArriveCity", S(t, "stop"), "BeginTime", b, "EndTime", e, "ArriveTime", arrive, "DelayMinutes", late,
				"DelayStatus", now() >= arrive ? 1L : late > 0 ? 2L : 0L, "UpdateTime", now());
	}

	Map<String, Object> trip(long type, String number) {
		for (Map<String, Object> t : trips) if (L(t, "kind") == type && S(t, "no").equalsIgnoreCase(number)) return t;
		return null;
	}

	List<Object> trafficInfo(P p) {
		long type = p.l("TrafficType", -1);
		String n = p.s("Number"), o = p.s("OriginCity"), t = p.s("TerminalCity");
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> x : trips)
			if ((type < 0 || L(x, "kind") == type) && (n.isEmpty() || S(x, "no").equalsIgnoreCase(n))
					&& S(x, "o").contains(o) && S(x, "t").contains(t)) l.add(delay(x));
		return page(l, p, "pageIndex", "pageSize", 1, 10);
	}

	String subscribe(P p) {
		Map<String, Object> u = user(p, "UserID");
		long type = p.l("TrafficType", -1);
		Map<String, Object> t = trip(type, p.s("Number"));
		if (t == null) throw new Fail("0501", "没有找到该车次或航班");
		List<String> ms = new ArrayList<>();
		for (String m : p.s("MobileNo").split("[,;，\\s]+")) if (mobile(m)) ms.add(m);
		if (ms.isEmpty()) throw new Fail("请输入正确的手机号码");
		subscriptions.removeIf(s -> s.get("user").equals(u.get("UserID")) && s.get("trip") == t);
		subscriptions.add(o("user", u.get("UserID"), "trip", t, "mobiles", String.join(",", ms), "time", now()));
		return "";
	}

	List<Object> mySubscriptions(P p) {
		Object id = user(p, "UserID").get("UserID");
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> s : subscriptions) if (id.equals(s.get("user"))) l.add(0, delay(map(s.get("trip"))));
		return page(l, p, "PageIndex", "PageSize", 1, 10);
	}

	List<Object> latestDelays(P p) {
		long type = p.l("TrafficType", 1);
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> t : trips)
			if (L(t, "kind") == type && L(t, "delay") > 0) {
				Map<String, Object> d = delay(t);
				l.add((type == 1 ? "航班" : "列车") + S(t, "no") + " " + S(t, "o") + "-" + S(t, "t") + " 延误" + L(t, "delay")
						+ "分钟，预计" + fmt(L(d, "ArriveTime"), "HH:mm") + "到达");
			}
		if (l.isEmpty()) l.add("今日" + (type == 1 ? "航班" : type == 0 ? "列车" : "大巴") + "均正常运行");
		return l;
	}

	/** Trips between the two cities (either may be empty); none for a day already past. */
	List<Map<String, Object>> trips(P p, long type) {
		List<Map<String, Object>> l = new ArrayList<>();
		long day = p.l("Time", now());
		if (dayStart(day) < dayStart(now())) return l;
		for (Map<String, Object> t : trips)
			if (L(t, "kind") == type && S(t, "o").contains(p.s("OriginCity")) && S(t, "t").contains(p.s("TerminalCity"))) l.add(t);
		return l;
	}

	List<Object> flights(P p) {
		List<Object> l = new ArrayList<>();
		String date = fmt(p.l("Time", now()), "M月d日");
		for (Map<String, Object> t : trips(p, 1)) {
			List<Object> prices = new ArrayList<>();
			for (Object s : list(t, "seats")) {
				List<Object> r = (List<Object>) s;
				prices.add(o("SeatType", r.get(0), "Price", ((Number) r.get(1)).doubleValue(), "SeatsLeft", num(r.get(2))));
			}
			l.add(o("FlightNo", new P(Map.of("n", S(t, "no"))).l("n", 0), "OriginCity", S(t, "o"),
					"TerminalCity", S(t, "t"), "AirLine", S(t, "al"), "AirplaneType", S(t, "type"),
					"OriginAirport", S(t, "oa"), "TerminalAirport", S(t, "ta"), "StopAirport", S(t, "stop"), "BeginTime", S(t, "b"),
					"EndTime", S(t, "e"), "Prices", prices, "AirportFee", D(t, "fee"), "FuelsurCharge ", D(t, "fuel"),
					"OtherInfo", date + " 机场建设费" + L(t, "fee") + "元，燃油附加费" + L(t, "fuel") + "元"
							+ (L(t, "delay") > 0 ? "<br/>近期平均延误" + L(t, "delay") + "分钟" : "")));
		}
		return l;
	}

	List<Object> trains(P p) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> t : trips(p, 0)) {
			List<Object> types = new ArrayList<>();
			for (Object s : list(t, "tickets")) {
				List<Object> r = (List<Object>) s;
				double price = ((Number) r.get(1)).doubleValue();
				long left = num(r.get(2));
				types.add(o("TicketTypeName", r.get(0), "TicketLeft", left, "Prices", Arrays.asList(o("SeatType", "全价", "Price", price,
						"SeatsLeft", left), o("SeatType", "儿童", "Price", Math.round(price * 5) / 10.0, "SeatsLeft", left))));
			}
			long mins = (hm(S(t, "e")) - hm(S(t, "b")) + 86400) % 86400 / 60;
			l.add(o("TrainNo", S(t, "no"), "OriginCity", S(t, "o"), "TerminalCity", S(t, "t"), "OriginStation", S(t, "os"),
					"TerminalStation", S(t, "ts"), "BeginTime", S(t, "b"), "EndTime", S(t, "e"), "TotalTime", mins / 60 + "小时" + mins % 60 + "分",
					"TicketTypes", types, "OtherInfo", S(t, "stop").isEmpty() ? "" : "经停" + S(t, "stop")));
		}
		return l;
	}

	List<Object> buses(P p) {
		List<Object> l = new ArrayList<>();
		for (Object o : list(seed, "buses")) {
			List<Object> r = (List<Object>) o;
			if (r.get(0).toString().contains(p.s("OriginCity")) && r.get(1).toString().contains(p.s("TerminalCity")))
				l.add(o("OriginCity", r.get(0), "TerminalCity", r.get(1), "BusInfo", r.get(2)));
		}
		return l;
	}

	// ---- information lists and details ----

	Map<String, Object> listItem(Map<String, Object> it, double[] c) {
		long id = L(it, "id");
		return o("ModuleID", L(it, "m"), "ClassID", L(it, "c"), "InfoID", id, "ClassName", className(L(it, "c")), "InfoTitle", S(it, "t"),
				"SectionName", areaName(L(it, "s")), "LogoUrl", img("logo_" + id), "Price", D(it, "p"), "Star", (long) star(it),
				"Level", L(it, "lv"), "LevelDesc", S(it, "lvd"), "Address", S(it, "a"), "GpsJD", D(it, "x"), "GpsWD", D(it, "y"),
				"Distance", dist(it, c), "UpdateTime", L(it, "upd"), "ItemColor", "", "InfoAuthor", S(it, "au"), "InfoBrief", S(it, "br"),
				"RecommendOrder", popularity(it) >= 90 ? 1L : 0L, "TopOrder", 0L, "Discount", discountOf(id) == null ? 0L : 1L);
	}

	List<Object> infoClasses(long module) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> c : classes.values()) {
			if (L(c, "m") != module) continue;
			long id = L(c, "id"), subs = 0, count = 0;
			for (Map<String, Object> x : classes.values()) if (L(x, "parent") == id) subs++;
			Set<Long> t = classTree(id);
			for (Map<String, Object> x : (module == 7 ? publicInfos : module == 8 ? discounts : items).values()) if (t.contains(L(x, "c"))) count++;
			l.add(o("ClassID", id, "ParentClassID", L(c, "parent"), "SubClassNum", subs, "ClassName", S(c, "name"), "Order", L(c, "order"),
					"DataCount", count, "AlertMsg", S(c, "alert"), "DiscountSetting", module == 8, "DefaultDiscountRemind", module == 8));
		}
		return l;
	}

	List<Object> infoListByTotalPage(P p) {
		long module = p.l("ModuleID", 0), area = p.l("SectionAreaID", 0), starId = p.l("StarId", 0);
		int sort = p.i("SortId", 0);
		double[] c = pos(p, "GPSJD", "GPSWD");
		Predicate<Map<String, Object>> f = byClass(p.l("ClassID", 0));
		Set<Long> at = areaTree(area);
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> it : items.values())
			if (L(it, "m") == module && f.test(it) && (area <= 0 || at.contains(L(it, "s"))) && (starId <= 0 || L(it, "lv") == starId)) l.add(it);
		Comparator<Map<String, Object>> cmp;
		switch (sort) {
			case 1: cmp = Comparator.comparingDouble(it -> dist(it, c)); break;
			case 2: cmp = Comparator.comparingLong(it -> -popularity(it)); break;
			case 3: cmp = Comparator.comparingLong(this::popularity); break;
			case 4: cmp = Comparator.comparingDouble(it -> -D(it, "p")); break;
			case 5: cmp = Comparator.comparingDouble(it -> D(it, "p")); break;
			default: cmp = Comparator.comparingLong(it -> popularity(it) >= 90 ? 0 : 1);
		}
		l.sort(cmp);
		List<Object> rows = new ArrayList<>();
		int upTo = Math.max(1, p.i("PageIndex", 1)) * Math.max(1, p.i("PageSize", 20));
		for (int i = 0; i < l.size() && i < upTo; i++) rows.add(listItem(l.get(i), c));
		p.total = l.size();
		return rows;
	}

	List<Object> infoList(P p) {
		long module = p.l("ModuleID", 0);
		Predicate<Map<String, Object>> f = byClass(p.l("ClassID", 0));
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> it : items.values()) if (L(it, "m") == module && f.test(it)) l.add(listItem(it, new double[] {CX, CY}));
		p.total = l.size();
		return l;
	}

	List<Object> infoDetails(P p) {
		List<Object> l = new ArrayList<>();
		for (String s : p.s("InfoIDs").split(",")) {
			Map<String, Object> it = items.get(new P(Map.of("i", s)).l("i", 0));
			if (it == null) continue;
			long id = L(it, "id");
			List<Map<String, Object>> cs = commentsOf(key(L(it, "m"), id));
			Map<String, Object> last = cs.isEmpty() ? null : cs.get(0);
			l.add(o("InfoID", id, "InfoTitle", S(it, "t"), "ClassName", className(L(it, "c")), "Price", D(it, "p"), "Star", (long) star(it),
					"Level", L(it, "lv"), "LevelDesc", S(it, "lvd"), "Address", S(it, "a"), "GpsJD", D(it, "x"), "GpsWD", D(it, "y"),
					"UpdateTime", L(it, "upd"), "ThumbUrl", thumbs(it), "Tel", S(it, "tel"), "CommentContent", S(last, "content"),
					"CommentNum", (long) cs.size(), "CommentLevel", L(last, "level"), "CommentAvgCost", L(last, "avg"),
					"CommentUpdateTime", L(last, "time"), "CommentUserNickName", last == null ? "" : nick(last), "Intro", S(it, "in"),
					"RecommendContent", S(it, "rc"), "DiscountInfoID", L(discountOf(id), "id"), "EcoDesc", S(it, "eco"),
					"InfoAuthor", S(it, "au"), "OpenOrder", Boolean.TRUE.equals(it.get("od")), "OpenOrderDiscountInfo", S(it, "odi")));
		}
		return l;
	}

	List<Object> surroundings(P p) {
		Map<String, Object> from = p.s("infoAutoID").isEmpty() ? null : items.get(p.l("infoAutoID", 0));
		double[] c = from != null ? new double[] {D(from, "x"), D(from, "y")} : pos(p, "GPSJD", "GPSWD");
		long within = p.l("Distance", 0);
		Predicate<Map<String, Object>> f = byClass(p.l("CategoryID", 0));
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> it : items.values())
			if (it != from && L(it, "m") != 22 && f.test(it) && (within <= 0 || dist(it, c) <= within)) l.add(it);
		l.sort(Comparator.comparingDouble(it -> dist(it, c)));
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> it : page(l, p, "PageIndex", "PageSize", 0, 20)) rows.add(listItem(it, c));
		return rows;
	}

	List<Object> scenicInfo(P p) {
		List<Object> l = new ArrayList<>();
		for (String s : p.s("InfoIDs").split(",")) {
			Map<String, Object> it = items.get(new P(Map.of("i", s)).l("i", 0));
			if (it == null) continue;
			List<Object> spots = new ArrayList<>();
			for (Object id : list(it, "spots")) {
				Map<String, Object> sp = items.get(num(id));
				if (sp != null) spots.add(o("ScenicInfoID", num(id), "InfoID", L(it, "id"), "ScenicName", S(sp, "t"), "GpsJD", D(sp, "x"), "GpsWD", D(sp, "y")));
			}
			l.add(o("InfoID", L(it, "id"), "InfoTitle", S(it, "t"), "ClassName", className(L(it, "c")), "ThumbUrl", thumbs(it),
					"Star", (long) star(it), "Level", L(it, "lv"), "Price", Math.round(D(it, "p")), "Intro", S(it, "in"),
					"GpsJD", D(it, "x"), "GpsWD", D(it, "y"), "UpdateTime", L(it, "upd"), "ScenicInfo", spots));
		}
		return l;
	}

	Map<String, Object> publicInfoJson(Map<String, Object> d) {
		if (d == null) throw new Fail("0201", "信息不存在");
		return o("InfoID", L(d, "id"), "Title", S(d, "t"), "Author", S(d, "au"), "UpdateTime", L(d, "upd"), "Detail", S(d, "d"));
	}

	List<Object> publicInfoList(P p) {
		Set<Long> t = classTree(p.l("ClassID", 0));
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> d : publicInfos.values()) if (p.l("ClassID", 0) <= 0 || t.contains(L(d, "c"))) l.add(publicInfoJson(d));
		l.sort(Comparator.comparingLong(d -> -L(map(d), "UpdateTime")));
		return page(l, p, "PageIndex", "PageSize", 1, 20);
	}

	Map<String, Object> discountJson(Map<String, Object> d) {
		if (d == null) throw new Fail("0201", "优惠信息不存在");
		Map<String, Object> shop = items.get(L(d, "shop"));
		return o("DiscountID", L(d, "id"), "ClassID", L(d, "c"), "InfoID", L(d, "shop"), "ModuleID", L(shop, "m"), "Title", S(d, "t"),
				"ShopName", S(shop, "t"), "GpsJD", D(shop, "x"), "GpsWD", D(shop, "y"), "UpdateTime", L(d, "upd"), "Detail", S(d, "d"));
	}

	List<Object> discountList(P p) {
		Set<Long> t = classTree(p.l("ClassID", 0));
		long shop = p.l("InfoID", 0);
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> d : discounts.values())
			if ((p.l("ClassID", 0) <= 0 || t.contains(L(d, "c"))) && (shop <= 0 || L(d, "shop") == shop)) l.add(discountJson(d));
		return l;
	}

	/** Discounts of the given classes near the position, each told once per device. */
	List<Object> discountRemind(P p) {
		double x = p.d("GPSJD"), y = p.d("GPSWD");
		List<Object> l = new ArrayList<>();
		if (!valid(x, y)) return l;
		double[] c = {x, y};
		Set<Long> cls = new HashSet<>();
		for (String s : p.s("ClassIDs").split(",")) cls.addAll(classTree(new P(Map.of("i", s)).l("i", -1)));
		long within = new P(Map.of("i", S(map(seed.get("config")), "DISCOUNT_ALERT_DISTANCE"))).l("i", 1000);
		Set<Long> told = reminded.computeIfAbsent(p.s("ClientDeviceID"), k -> new HashSet<>());
		for (Map<String, Object> d : discounts.values()) {
			Map<String, Object> shop = items.get(L(d, "shop"));
			double m = dist(shop, c);
			if (cls.contains(L(d, "c")) && m <= within && told.add(L(d, "id")))
				l.add(o("DiscountID", L(d, "id"), "Title", S(d, "t"), "ClassID", L(d, "c"),
						"InfoContent", S(shop, "t") + "，" + S(shop, "a") + "，距您约" + Math.round(m) + "米", "ModuleID", L(shop, "m")));
		}
		return l;
	}

	String postShopInfo(P p) {
		String title = p.twice("InfoTitle");
		if (title.isEmpty()) throw new Fail("请填写商户名称");
		if (p.twice("Address").isEmpty()) throw new Fail("请填写商户地址");
		String img = p.s("Images").isEmpty() ? "" : storeImage(p.s("Images"));
		long id = ++seq;
		pendingShops.add(o("id", id, "user", p.s("UserID"), "t", title, "a", p.twice("Address"), "x", p.d("GpsJD"), "y", p.d("GpsWD"),
				"tel", p.s("Tel"), "in", p.twice("Intro"), "rc", p.twice("RecommendContent"), "p", p.d("Price"), "st", p.l("Star", 0), "img", img));
		return String.valueOf(id);
	}

	// ---- hotels ----

	List<Object> hotelSections() {
		Set<String> s = new java.util.LinkedHashSet<>();
		for (Map<String, Object> it : items.values()) if (L(it, "m") == 5) s.add(areaName(L(it, "s")));
		return new ArrayList<>(s);
	}

	long booked(long room, long day) {
		long n = 0;
		for (Map<String, Object> o : orders)
			if ("hotel".equals(o.get("kind")) && L(o, "RoomID") == room && L(o, "OrderStatus") == 0
					&& dayStart(L(o, "CheckinTime")) <= day && day <= dayStart(L(o, "CheckoutTime"))) n += L(o, "RoomNum");
		return n;
	}

	List<Object> roomRow(long room) {
		List<Object> r = rooms.get(room);
		if (r == null) throw new Fail("0601", "房型不存在");
		return (List<Object>) r.get(1);
	}

	/** A night's price: the room's price, a fifth more on Friday and Saturday nights. */
	static double nightPrice(List<Object> r, long day) {
		int dow = Instant.ofEpochSecond(day).atZone(ZONE).getDayOfWeek().getValue();
		return Math.round(((Number) r.get(2)).doubleValue() * (dow >= 5 && dow <= 6 ? 1.2 : 1));
	}

	/** Daily prices from today, full when booked rooms reach the room count. */
	List<Object> roomPrices(long room, int days) {
		List<Object> r = roomRow(room), l = new ArrayList<>();
		long today = dayStart(now());
		for (int i = 0; i < days; i++) {
			long day = dayStart(today + i * 86400L + 7200);
			l.add(o("RoomID", room, "Price", nightPrice(r, day), "IsFull", booked(room, day) >= num(r.get(5)) ? "1" : "0", "RoomDate", day));
		}
		return l;
	}

	List<Object> hotelInfo(P p) {
		List<Object> l = new ArrayList<>();
		for (String s : p.s("InfoIDs").split(",")) {
			Map<String, Object> it = items.get(new P(Map.of("i", s)).l("i", 0));
			if (it == null || L(it, "m") != 5) continue;
			List<Object> rs = new ArrayList<>();
			for (Object o : list(it, "rooms")) {
				List<Object> r = (List<Object>) o;
				rs.add(o("InfoID", L(it, "id"), "RoomID", num(r.get(0)), "RoomTypeName", r.get(1), "RoomPrice", nightPrice(r, dayStart(now())),
						"IsNet", r.get(3), "IsEat", r.get(4), "IsFull", booked(num(r.get(0)), dayStart(now())) >= num(r.get(5)) ? "1" : "0"));
			}
			List<Map<String, Object>> cs = commentsOf(key(5, L(it, "id")));
			Map<String, Object> last = cs.isEmpty() ? null : cs.get(0);
			l.add(o("InfoID", L(it, "id"), "InfoName", S(it, "t"), "SectionName", areaName(L(it, "s")), "Star", (long) star(it), "Level", L(it, "lv"),
					"LevelDesc", S(it, "lvd"), "Address", S(it, "a"), "GpsJD", D(it, "x"), "GpsWD", D(it, "y"), "UpdateTime", L(it, "upd"),
					"ThumbUrl", thumbs(it), "Room", rs, "CommentContent", S(last, "content"), "CommentUpdateTime", L(last, "time"),
					"CommentUserNickName", last == null ? "" : nick(last), "Intro", S(it, "in"), "Tel", S(it, "tel"),
					"DiscountInfoID", L(discountOf(L(it, "id")), "id"), "EcoDesc", S(it, "eco")));
		}
		return l;
	}

	String postHotelOrder(P p) {
		Map<String, Object> u = user(p, "UserID");
		long room = p.l("RoomID", 0), num = p.l("RoomNum", 0);
		List<Object> r = roomRow(room);
		Map<String, Object> hotel = (Map<String, Object>) rooms.get(room).get(0);
		if (p.s("CustomerName").isEmpty()) throw new Fail("请填写入住人姓名");
		if (p.s("CustomerTel").isEmpty()) throw new Fail("请填写入住人电话");
		if (num < 1) throw new Fail("请选择房间数量");
		long in = dayStart(p.l("CheckinTime", 0)), out = dayStart(p.l("CheckoutTime", 0));
		List<Object> days = new ArrayList<>();
		double sum = 0;
		for (Object o : roomPrices(room, 30)) {
			long d = L(map(o), "RoomDate");
			if (d < in || d > out) continue;
			if (num(r.get(5)) - booked(room, d) < num) throw new Fail("0602", fmt(d, "M月d日") + "该房型已满，请选择其他日期");
			days.add(o);
			sum += D(map(o), "Price") * num;
		}
		if (days.isEmpty() || in > out) throw new Fail("0603", "入住日期不正确");
		long id = ++seq;
		orders.add(o("kind", "hotel", "OrderID", id, "RoomID", room, "UserID", u.get("UserID"), "HotelName", S(hotel, "t"),
				"HotelAddress", S(hotel, "a"), "RoomTypeName", r.get(1), "OrderStatus", 0L, "UserTel", p.s("UserTel"),
				"CustomerName", p.s("CustomerName"), "CustomerTel", p.s("CustomerTel"), "CheckinTime", in, "CheckoutTime", out,
				"RoomNum", num, "OrderPice", sum, "IsNet", r.get(3), "IsEat", r.get(4), "RoomPrice", days, "OrderTime", now()));
		return String.valueOf(id);
	}

	Map<String, Object> hotelOrderJson(Map<String, Object> o) {
		Map<String, Object> m = new LinkedHashMap<>(o);
		m.remove("kind");
		m.remove("UserID");
		m.remove("OrderTime");
		return m;
	}

	Map<String, Object> hotelOrder(P p) {
		for (Map<String, Object> o : orders) if ("hotel".equals(o.get("kind")) && L(o, "OrderID") == p.l("orderID", -1)) return o;
		throw new Fail("0701", "订单不存在");
	}

	List<Object> myHotelOrders(P p) {
		Object id = user(p, "UserID").get("UserID");
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> o : orders) if ("hotel".equals(o.get("kind")) && id.equals(o.get("UserID"))) l.add(0, hotelOrderJson(o));
		return page(l, p, "PageIndex", "PageSize", 1, 10);
	}

	String cancelHotelOrder(P p) {
		Map<String, Object> o = hotelOrder(p);
		if (L(o, "OrderStatus") != 0) throw new Fail("0702", "该订单当前状态不能取消");
		o.put("OrderStatus", 9L);
		return "";
	}

	// ---- table and movie orders ----

	static String statusName(long s) {
		return s == 0 ? "待确认" : s == 1 ? "已确认" : "已取消";
	}

	String postTableOrder(P p) {
		Map<String, Object> shop = item(p.l("InfoID", 0));
		String tel = p.s("Tel"), name = p.twice("UserName");
		if (!tel.matches("[0-9+\\- ]{7,}")) throw new Fail("请填写正确的联系电话");
		if (name.isEmpty()) throw new Fail("请填写联系人");
		long when = p.l("DateTime", 0), n = p.l("Num", 0);
		if (when < now() - 3600) throw new Fail("就餐时间已过，请重新选择");
		if (n < 1) throw new Fail("请填写就餐人数");
		long id = ++seq;
		orders.add(o("kind", "table", "OrderID", id, "OrderType", 0L, "OrderStatus", 0L, "UserID", p.s("UserID"), "InfoID", L(shop, "id"),
				"ShopName", S(shop, "t"), "ShopAddress", S(shop, "a"), "ShopTel", S(shop, "tel"), "Tel", tel, "UserName", name,
				"DinnerTime", when, "Num", n, "Sex", p.l("Sex", 0), "OrderTableType", p.l("OrderTableType", 0), "OrderTime", now(),
				"Remark", p.twice("Remark")));
		return String.valueOf(id);
	}

	/** Show times of a cinema for today and the next two days, from now on; plan id = cinema-date-movie-slot. */
	List<Map<String, Object>> plans(Map<String, Object> cinema) {
		List<Object> halls = list(cinema, "halls"), movies = list(seed, "movies");
		List<Map<String, Object>> l = new ArrayList<>();
		if (halls.isEmpty()) return l;
		LocalDate today = LocalDate.now(ZONE);
		for (int d = 0; d < 3; d++) {
			LocalDate date = today.plusDays(d);
			long day = date.atStartOfDay(ZONE).toEpochSecond();
			for (int m = 0; m < movies.size(); m++) {
				List<Object> mv = (List<Object>) movies.get(m), times = (List<Object>) mv.get(3);
				for (int s = 0; s < times.size(); s++) {
					long at = day + hm(times.get(s).toString());
					if (at < now() + 600) continue;
					List<Object> h = (List<Object>) halls.get((m + s) % halls.size());
					l.add(o("id", L(cinema, "id") + "-" + date.toString().replace("-", "") + "-" + mv.get(0) + "-" + s, "day", (long) d,
							"date", date, "movie", mv, "at", at, "hall", h, "hallNo", (long) ((m + s) % halls.size()),
							"price", ((Number) mv.get(2)).doubleValue() + num(h.get(3))));
				}
			}
		}
		return l;
	}

	Map<String, Object> plan(String id) {
		Map<String, Object> cinema = items.get(new P(Map.of("i", id.split("-")[0])).l("i", 0));
		if (cinema != null) for (Map<String, Object> pl : plans(cinema)) if (pl.get("id").equals(id)) return pl;
		throw new Fail("0801", "该场次不存在或已停止售票");
	}

	Set<String> taken(String planId) {
		Set<String> s = new HashSet<>();
		for (Map<String, Object> o : orders)
			if ("movie".equals(o.get("kind")) && planId.equals(o.get("plan")) && L(o, "OrderStatus") == 0) s.addAll((List<String>) o.get("seats"));
		return s;
	}

	List<Object> moviePlan(P p) {
		Map<String, Object> cinema = item(p.l("InfoID", 0));
		if (list(cinema, "halls").isEmpty()) throw new Fail("0802", "该影院暂不支持在线订座");
		String[] names = {"今天", "明天", "后天"};
		List<Object> days = new ArrayList<>();
		Map<String, Map<String, Object>> dayMap = new LinkedHashMap<>();
		for (Map<String, Object> pl : plans(cinema)) {
			LocalDate date = (LocalDate) pl.get("date");
			List<Object> mv = (List<Object>) pl.get("movie");
			Map<String, Object> day = dayMap.computeIfAbsent(date.toString(), k -> {
				Map<String, Object> d = o("DayText", names[(int) L(pl, "day")] + " " + date.format(DateTimeFormatter.ofPattern("MM-dd")), "Movies", new ArrayList<>());
				days.add(d);
				return d;
			});
			Map<String, Object> movie = null;
			for (Object m : list(day, "Movies")) if (map(m).get("MovieID").equals(mv.get(0))) movie = map(m);
			if (movie == null) list(day, "Movies").add(movie = o("MovieName", mv.get(1), "MovieID", mv.get(0), "MoviePlans", new ArrayList<>()));
			List<Object> h = (List<Object>) pl.get("hall");
			list(movie, "MoviePlans").add(o("PlanTimeStr", fmt(L(pl, "at"), "HH:mm"), "HallName", h.get(0), "Price", D(pl, "price"),
					"MoviePlanID", pl.get("id"), "HallSeatPicUrl", img("hall_" + L(cinema, "id") + "_" + L(pl, "hallNo") + "_480x320")));
		}
		return days;
	}

	List<Object> hallSeats(P p) {
		Map<String, Object> pl = plan(p.s("MoviePlanID"));
		List<Object> h = (List<Object>) pl.get("hall"), l = new ArrayList<>();
		Set<String> t = taken(p.s("MoviePlanID"));
		for (long r = 1; r <= num(h.get(1)); r++) {
			List<Object> free = new ArrayList<>();
			for (long c = 1; c <= num(h.get(2)); c++) if (!t.contains(r + "|" + c)) free.add(c);
			l.add(o("RowIndex", r, "SeatsColIndex", free));
		}
		return l;
	}

	String postMovieOrder(P p) {
		Map<String, Object> cinema = item(p.l("InfoID", 0));
		String planId = p.s("MoviePlanID");
		Map<String, Object> pl = plan(planId);
		if (!planId.startsWith(L(cinema, "id") + "-")) throw new Fail("0801", "场次与影院不符");
		if (!p.s("Tel").matches("[0-9+\\- ]{7,}")) throw new Fail("请填写正确的手机号码");
		List<Object> h = (List<Object>) pl.get("hall");
		Set<String> t = taken(planId);
		List<String> seats = new ArrayList<>();
		for (String s : p.s("Seats").split(",")) if (!s.trim().isEmpty()) seats.add(s.trim());
		if (seats.isEmpty() || seats.size() > 3) throw new Fail("请选择1到3个座位");
		boolean adjust = p.s("AutoAdjustSeat").equalsIgnoreCase("true");
		List<String> got = new ArrayList<>();
		for (String s : seats) {
			String[] rc = s.split("\\|");
			long r = rc.length == 2 ? new P(Map.of("i", rc[0])).l("i", 0) : 0, c = rc.length == 2 ? new P(Map.of("i", rc[1])).l("i", 0) : 0;
			if (r < 1 || r > num(h.get(1)) || c < 1 || c > num(h.get(2))) throw new Fail("座位不存在：" + s);
			String seat = r + "|" + c;
			if (t.contains(seat) || got.contains(seat)) {
				if (!adjust) throw new Fail("0803", r + "排" + c + "号已被预订，请重新选择");
				seat = null;
				for (long rr = 0; seat == null && rr < num(h.get(1)); rr++)
					for (long cc = 1; seat == null && cc <= num(h.get(2)); cc++) {
						long row = (r - 1 + rr) % num(h.get(1)) + 1;
						if (!t.contains(row + "|" + cc) && !got.contains(row + "|" + cc)) seat = row + "|" + cc;
					}
				if (seat == null) throw new Fail("0804", "该场次已满");
			}
			got.add(seat);
		}
		List<String> text = new ArrayList<>();
		for (String s : got) text.add(s.replace("|", "排") + "号");
		long id = ++seq;
		List<Object> mv = (List<Object>) pl.get("movie");
		orders.add(o("kind", "movie", "OrderID", id, "OrderType", 1L, "OrderStatus", 0L, "UserID", p.s("UserID"), "InfoID", L(cinema, "id"),
				"ShopName", S(cinema, "t"), "ShopAddress", S(cinema, "a"), "ShopTel", S(cinema, "tel"), "Tel", p.s("Tel"), "UserName", p.s("UserName"),
				"MovieName", mv.get(1), "HallName", h.get(0), "HallSeats", String.join(",", text), "BroadcastTime", L(pl, "at"),
				"OrderTime", now(), "Remark", p.s("Remark"), "plan", planId, "seats", got, "Price", D(pl, "price") * got.size()));
		return String.valueOf(id);
	}

	List<Object> orderList(P p) {
		String u = p.s("UserID");
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> o : orders) {
			if ("hotel".equals(o.get("kind")) || !u.equals(o.get("UserID"))) continue;
			boolean movie = "movie".equals(o.get("kind"));
			l.add(0, o("CityID", 8L, "OrderID", L(o, "OrderID"), "OrderName", movie ? S(o, "ShopName") + " " + S(o, "MovieName") : S(o, "ShopName") + " 订座",
					"OrderType", L(o, "OrderType"), "OrderStatus", L(o, "OrderStatus"), "OrderStatusName", statusName(L(o, "OrderStatus")),
					"OrderIntro", movie ? "放映时间：" + fmt(L(o, "BroadcastTime"), "yyyy-MM-dd HH:mm") + "<br/>" + S(o, "HallName") + " " + S(o, "HallSeats")
							: "就餐时间：" + fmt(L(o, "DinnerTime"), "yyyy-MM-dd HH:mm") + "<br/>人数：" + L(o, "Num") + "人"));
		}
		return page(l, p, "PageIndex", "PageSize", 1, 20);
	}

	Map<String, Object> order(P p, long type) {
		for (Map<String, Object> o : orders)
			if (!"hotel".equals(o.get("kind")) && L(o, "OrderID") == p.l("OrderID", -1) && L(o, "OrderType") == type && p.s("UserID").equals(o.get("UserID")))
				return o;
		throw new Fail("0701", "订单不存在");
	}

	Map<String, Object> orderDetail(P p, long type) {
		Map<String, Object> o = order(p, type);
		String[] keys = type == 0 ? new String[] {"OrderID", "OrderType", "ShopName", "ShopAddress", "ShopTel", "Tel", "UserName", "DinnerTime", "Num",
				"Sex", "OrderTableType", "OrderTime", "Remark"} : new String[] {"OrderID", "OrderType", "ShopName", "ShopAddress", "ShopTel", "Tel",
				"MovieName", "HallName", "HallSeats", "BroadcastTime", "OrderTime", "Remark"};
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : keys) m.put(k, o.get(k));
		return m;
	}

	String postOrderStatus(P p) {
		Map<String, Object> o = order(p, p.l("OrderType", 0));
		if (!p.s("OrderSubmitStatus").equals("0")) throw new Fail("不支持的订单操作");
		if (L(o, "OrderStatus") != 0) throw new Fail("0702", "该订单当前状态不能取消");
		o.put("OrderStatus", 9L);
		return statusName(9);
	}

	// ---- ask and meet location ----

	/** An answer from the seed: the places or the class named in the question, or "" (not answered yet). */
	String answer(String q) {
		List<String> parts = new ArrayList<>();
		for (Map<String, Object> it : items.values())
			if (q.contains(S(it, "t"))) parts.add(S(it, "t") + "位于" + S(it, "a") + "，电话" + S(it, "tel"));
		if (!parts.isEmpty()) return String.join("；", parts) + "。";
		for (Map<String, Object> c : classes.values()) {
			if (!q.contains(S(c, "name"))) continue;
			Predicate<Map<String, Object>> f = byClass(L(c, "id"));
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> it : items.values()) if (f.test(it)) l.add(it);
			l.sort(Comparator.comparingLong(it -> -popularity(it)));
			for (Map<String, Object> it : l.subList(0, Math.min(3, l.size()))) parts.add(S(it, "t") + "（" + S(it, "a") + "）");
			if (!parts.isEmpty()) return "为您推荐：" + String.join("、", parts) + "。";
		}
		return "";
	}

	String postAsk(P p) {
		String q = p.s("AskInfo");
		if (q.isEmpty()) throw new Fail("请输入您的问题");
		asks.add(o("InfoID", ++seq, "user", p.s("UserID"), "AskInfo", q, "Answer", answer(q), "UpdateTime", now()));
		return "";
	}

	List<Object> myAsks(P p) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> a : asks)
			if (p.s("UserID").equals(a.get("user"))) l.add(0, o("InfoID", a.get("InfoID"), "AskInfo", a.get("AskInfo"), "Answer", a.get("Answer"), "UpdateTime", a.get("UpdateTime")));
		return page(l, p, "PageIndex", "PageSize", 1, 10);
	}

	String postMeetLoc(P p) {
		String to = p.twice("AcceptedUserNum").replaceAll("[\\s-]", "").replaceFirst("^\\+?86", "");
		if (!mobile(to)) throw new Fail("请输入正确的手机号码");
		double x = p.d("GPSJD"), y = p.d("GPSWD");
		if (!valid(x, y) && valid(y, x)) { double t = x; x = y; y = t; }
		if (!valid(x, y)) throw new Fail("位置无效，请重新选择");
		Map<String, Object> u = users.get(p.s("UserID"));
		String from = S(u, "MobileNo"), who = !S(u, "NickName").isEmpty() ? S(u, "NickName") : !from.isEmpty() ? from : "您的好友";
		String desc = p.twice("GpsDesc");
		meetLocs.add(o("UserGpsID", ++seq, "Title", "好友位置", "InfoContent", who + "约您在" + S(nearest(new double[] {x, y}), "t") + "附近见面"
				+ (desc.isEmpty() ? "" : "：" + desc), "GpsJD", x, "GpsWD", y, "SendUserNum", from, "AcceptedUserNum", to, "GpsDesc", desc));
		return "";
	}

	/** Messages for this user's mobile not yet delivered; they are delivered by this call. */
	List<Object> checkMeetLoc(P p) {
		String m = S(users.get(p.s("UserID")), "MobileNo");
		List<Object> l = new ArrayList<>();
		if (m.isEmpty()) return l;
		for (java.util.Iterator<Map<String, Object>> i = meetLocs.iterator(); i.hasNext(); ) {
			Map<String, Object> x = i.next();
			if (m.equals(x.get("AcceptedUserNum"))) {
				l.add(x);
				i.remove();
			}
		}
		return l;
	}

	// ---- coordinate service (reached through the proxy setting) ----

	/** WGS-84 to BD-09 for each x,y pair (comma lists); x and y come back Base64-encoded, as that service does. */
	List<Object> convert(Map<String, String> params) {
		String[] xs = params.getOrDefault("x", "").split(","), ys = params.getOrDefault("y", "").split(",");
		List<Object> l = new ArrayList<>();
		for (int i = 0; i < xs.length; i++) {
			try {
				double[] b = wgsToBd(Double.parseDouble(xs[i]), Double.parseDouble(i < ys.length ? ys[i] : ""));
				Base64.Encoder e = Base64.getEncoder();
				l.add(o("error", 0L, "x", e.encodeToString(String.valueOf(b[0]).getBytes(StandardCharsets.US_ASCII)),
						"y", e.encodeToString(String.valueOf(b[1]).getBytes(StandardCharsets.US_ASCII))));
			} catch (NumberFormatException ex) {
				l.add(o("error", 1L, "x", "", "y", ""));
			}
		}
		return l;
	}

	static double[] wgsToBd(double lng, double lat) {
		double a = 6378245.0, ee = 0.00669342162296594323, pi = Math.PI, x = lng - 105.0, y = lat - 35.0;
		double common = (20 * Math.sin(6 * x * pi) + 20 * Math.sin(2 * x * pi)) * 2 / 3;
		double dLat = -100 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + common
				+ (20 * Math.sin(y * pi) + 40 * Math.sin(y / 3 * pi)) * 2 / 3 + (160 * Math.sin(y / 12 * pi) + 320 * Math.sin(y * pi / 30)) * 2 / 3;
		double dLng = 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + common
				+ (20 * Math.sin(x * pi) + 40 * Math.sin(x / 3 * pi)) * 2 / 3 + (150 * Math.sin(x / 12 * pi) + 300 * Math.sin(x / 30 * pi)) * 2 / 3;
		double rad = lat / 180 * pi, magic = 1 - ee * Math.sin(rad) * Math.sin(rad), sq = Math.sqrt(magic);
		double gLat = lat + dLat * 180 / ((a * (1 - ee)) / (magic * sq) * pi), gLng = lng + dLng * 180 / (a / sq * Math.cos(rad) * pi);
		double z = Math.sqrt(gLng * gLng + gLat * gLat) + 0.00002 * Math.sin(gLat * pi * 3000 / 180);
		double th = Math.atan2(gLat, gLng) + 0.000003 * Math.cos(gLng * pi * 3000 / 180);
		return new double[] {z * Math.cos(th) + 0.0065, z * Math.sin(th) + 0.006};
	}
}
