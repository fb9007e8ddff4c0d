/*
 * Drives the app's detail screens under Robolectric against the StandIn server, checking what each
 * screen shows and what its buttons start. Helpers build MainTabActivity, optionally with an
 * "app_query" extra that opens a detail screen straight away. They then empty the application's
 * queue of started activities to find the newest Intent, build that activity from it and settle so
 * its server loads finish. Reflection into StandIn's "backend" and "http" fields lets a test read
 * what the server stored, or make one page answer 500 while a step runs. Because started() empties
 * the queue, tap empties it before clicking so it returns only what the click started.
 */
package com.talrevio.changsha.ui;

import static com.talrevio.changsha.ui.AppStartTest.current;
import static com.talrevio.changsha.ui.AppStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.sun.net.httpserver.HttpServer;
import com.talrevio.changsha.R;
import com.talrevio.changsha.StandIn;
import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ClassInfo;
import com.talrevio.changsha.model.ShopListItem;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.service.UserAccountService;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The detail screens, opened from lists, search, deep links and my comments, and their buttons. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

	/**
	 * Starts the server before the activity is built so its first loads reach it; e.g. the query
	 * "Act=4&ModuleID=1&InfoID=101" makes the app start FoodInfoDetailActivity, which callers then
	 * build with next.
	 */
	static MainTabActivity tabs(String query) throws Exception {
		StandIn.start();
		Intent intent = new Intent();
		if (query != null)
			intent.putExtra("app_query", query);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
		settle(300);
		// the server's configuration, as the splash loads it at start
		SysConfigRepository.getInstance(main).refreshServerConfig();
		return main;
	}

	/** The next screen started outside the tab groups, checked and started. */
	static Activity next(Class<? extends Activity> cls) throws Exception {
		// The newest start in the queue is taken, so any earlier starts the step also made are
		// skipped; the activity is built from that same Intent so it receives its extras.
		Intent intent = started();
		assertNotNull("nothing started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(cls, intent).setup().get();
		settle(800);
		return a;
	}

	/**
	 * Empties the queue of started activities and returns the last one, or null when nothing was
	 * started; every call consumes all that was queued before it.
	 */
	static Intent started() {
		Intent last = null;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			last = i;
		return last;
	}

	/** Home tile → class tree → the class's list (rows ListView id) → row. */
	static Activity fromHomeList(int tile, int classRow, Class<? extends Activity> listCls, int listId, int row,
			Class<? extends Activity> detail) throws Exception {
		MainTabActivity main = tabs(null);
		// The tile opens the class tree inside the home tab, so the tree is read through
		// current(main) rather than through next.
		current(main).findViewById(tile).performClick();
		settle(500);
		ListView classes = (ListView) current(main).findViewById(R.id.class_list_clv);
		// Rows are chosen by position only; no row view is passed.
		classes.performItemClick(null, classRow, 0);
		Activity list = next(listCls);
		// The list fills from the server after it is built, so this extra wait comes before a row
		// is clicked.
		settle(700);
		((ListView) list.findViewById(listId)).performItemClick(null, row, 0);
		return next(detail);
	}

	static List<String> texts(Activity a) {
		return StandIn.texts(a.getWindow().getDecorView());
	}

	static Intent tap(Activity a, int id) throws Exception {
		return tap(a.getWindow().getDecorView(), id);
	}

	static Intent tap(View v, int id) throws Exception {
		// Drops starts left by earlier steps, so the result is only what this click started, or
		// null when it started nothing, as when it only opens a dialog.
		started();
		v.findViewById(id).performClick();
		settle(300);
		return started();
	}

	static AlertDialog dialog() {
		// The most recent dialog shown during the test; callers read it right after the tap that
		// opens it.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** What the stand-in server has kept under one of its lists (reports, shares...). */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> kept(String list) throws Exception {
		// The field is read from the result of one StandIn.start() call and its value from
		// another's, so both calls must return the same server object.
		Field f = StandIn.start().getClass().getDeclaredField("backend");
		f.setAccessible(true);
		Object backend = f.get(StandIn.start());
		Field l = backend.getClass().getDeclaredField(list);
		l.setAccessible(true);
		// The field's own list object is returned; reportRowsReachTheServer reads it once and
		// expects later reports to appear at its end.
		return (List<Map<String, Object>>) l.get(backend);
	}

	interface Step {
		void run() throws Exception;
	}

	/** Runs the step while the stand-in answers the given page with a server error. */
	static void whileFailing(String page, Step step) throws Exception {
		Field f = StandIn.start().getClass().getDeclaredField("http");
		f.setAccessible(true);
		HttpServer http = (HttpServer) f.get(StandIn.start());
		// HttpServer hands a request to the context with the longest matching path prefix, so this
		// one overrides the server's usual answer for the page until it is removed; the -1 length
		// sends the 500 with no body. createContext throws IllegalArgumentException if this exact
		// path is already registered.
		http.createContext(page, ex -> {
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		try {
			step.run();
		} finally {
			// Removed in finally so normal answers return even when the step fails an assertion,
			// and later tests are unaffected.
			http.removeContext(page);
		}
	}

	static void atWuyiSquare() {
		SysConfigRepository config = SysConfigRepository.getInstance(RuntimeEnvironment.getApplication());
		// The client's own position in config; itemDetailShowsFieldsPagesAndCachedCopy sets it
		// before opening the detail whose distance "171米" it expects.
		config.setConfigValue("CLIENT_DATA_LONGITUDE", "112.9768");
		config.setConfigValue("CLIENT_DATA_LATITUDE", "28.1960");
	}

	static int resId(ImageView v) {
		// The resource id the drawable was created from, so images are compared by resource, not
		// by pixels.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void itemDetailShowsFieldsPagesAndCachedCopy() throws Exception {
		tabs("Act=4&ModuleID=1&InfoID=101");
		atWuyiSquare();
		FoodInfoDetailActivity food = (FoodInfoDetailActivity) next(FoodInfoDetailActivity.class);
		settle(700);
		List<String> shown = texts(food);
		// the latest comment and the star (their average level) as the server keeps them
		Map<String, Object> latest = null;
		// Recomputes the expected star and comment from the server's comments under key "0:101":
		// levels are summed for an average, and the newest by time is the latest, with ties going
		// to the later row because of >=.
		double levels = 0, count = 0;
		for (Map<String, Object> c : kept("comments"))
			if ("0:101".equals(c.get("key"))) {
				levels += (Long) c.get("level");
				count++;
				if (latest == null || (Long) c.get("time") >= (Long) latest.get("time"))
					latest = c;
			}
		// The rounded average picks drawable star_level_N; e.g. levels 4 and 5 average 4.5,
		// Math.round gives 5, so star_level_5 is expected.
		int star = food.getResources().getIdentifier("star_level_" + Math.round(levels / count), "drawable", food.getPackageName());
		assertEquals(star, resId((ImageView) food.findViewById(R.id.food_info_detail_iv_star)));
		for (String t : new String[] {"湘味楼", "湘菜", "芙蓉区五一大道88号", "0731-84112233", "人均68元", "171米", (String) latest.get("content"), "优惠", "订座"})
			assertTrue(t + " in " + shown, shown.contains(t));
		assertTrue(shown.toString(), shown.contains("经营地道湘菜二十年，招牌菜为剁椒鱼头和小炒黄牛肉。"));
		ViewPager pager = (ViewPager) food.findViewById(R.id.food_info_detail_vp_pics);
		LinearLayout dots = (LinearLayout) food.findViewById(R.id.food_info_detail_ll_dots);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		// The third picture has loaded and no longer shows the pic_empty placeholder.
		assertTrue(resId((ImageView) food.imageViews.get(2)) != R.drawable.pic_empty);
		// Paging to the third picture marks the third dot selected and sets the first back to
		// normal.
		pager.setCurrentItem(2);
		assertEquals(R.drawable.ic_dot_01_selected, resId((ImageView) dots.getChildAt(2)));
		assertEquals(R.drawable.ic_dot_01_normal, resId((ImageView) dots.getChildAt(0)));

		// the server answers the detail with an error: the copy kept from the first visit is shown
		whileFailing("/CommonInfo/GetCommonInfo.aspx", () -> {
			// The whole app is rebuilt with the same deep link while the detail page answers 500,
			// so whatever is shown must come from what the first visit stored.
			tabs("Act=4&ModuleID=1&InfoID=101");
			List<String> cached = texts(next(FoodInfoDetailActivity.class));
			assertTrue(cached.toString(), cached.contains("湘味楼") && cached.contains("0731-84112233"));
		});

		// a search result of the new openings opens its own page
		MainTabActivity main = tabs(null);
		HomeActivity home = (HomeActivity) current(main);
		((EditText) home.findViewById(R.id.search_key_word)).setText("洲头湘菜馆");
		home.findViewById(R.id.search_btn_search).performClick();
		// Search results come from the server, so a longer wait is needed before the first row is
		// clicked.
		settle(1500);
		((ListView) current(main).findViewById(R.id.simple_list_lv)).performItemClick(null, 0, 0);
		NewOpenDetailActivity open = (NewOpenDetailActivity) next(NewOpenDetailActivity.class);
		shown = texts(open);
		assertTrue(shown.toString(), shown.contains("洲头湘菜馆") && shown.contains("长沙吃喝玩乐") && shown.contains("新店开业，前三十天全场八八折。"));
		assertEquals(3, ((ViewPager) open.findViewById(R.id.new_open_detail_vp_posters)).getAdapter().getCount());
	}

	@Test
	public void scenicSpotAndTourListTheirSpotsAndOpenThem() throws Exception {
		Activity scenic = fromHomeList(R.id.home_module_row_ll_4, 0, InfoListActivity.class, R.id.info_list_lv, 0, ScenicInfoDetailActivity.class);
		List<String> shown = texts(scenic);
		assertTrue(shown.toString(), shown.contains("岳麓山") && shown.contains("门票0元") && shown.contains("岳麓书院") && shown.contains("爱晚亭"));
		((ListView) scenic.findViewById(R.id.scenic_info_detail_lv_scenic)).performItemClick(null, 1, 0);
		shown = texts(next(InfoDetailActivity.class));
		assertTrue(shown.toString(), shown.contains("爱晚亭") && shown.contains("岳麓区岳麓山清风峡"));

		Activity tour = fromHomeList(R.id.home_module_row_ll_5, 0, TuorListActivity.class, R.id.simple_list_lv, 0, ScenicTuorInfoActivity.class);
		shown = texts(tour);
		assertTrue(shown.toString(), shown.contains("岳麓山橘子洲一日游") && shown.contains("价格120元") && shown.contains("橘子洲"));
		((ListView) tour.findViewById(R.id.scenic_tuor_info_lv_scenic)).performItemClick(null, 3, 0);
		shown = texts(next(ScenicTuorInfoDetailActivity.class));
		assertTrue(shown.toString(), shown.contains("橘子洲") && shown.contains("地址：岳麓区橘子洲头"));
	}

	@Test
	public void hotelFromItsListShowsRoomsAndOrdersOne() throws Exception {
		Activity hotel = fromHomeList(R.id.home_module_row_ll_3, 0, InfoListActivity.class, R.id.info_list_lv, 0, HotelInfoDetailActivity.class);
		List<String> shown = texts(hotel);
		assertTrue(shown.toString(), shown.contains("湘江大酒店") && shown.contains("五星级") && shown.contains("豪华大床房") && shown.contains("行政套房"));
		ListView rooms = (ListView) hotel.findViewById(R.id.hotel_info_detail_lv_room);
		// Taps the order button inside the second room's row view; the order screen must receive
		// the hotel id, that room's id and its type name.
		Intent order = tap(rooms.getChildAt(1), R.id.hotel_info_room_list_item_btn_order);
		assertEquals(SetHotelOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(501, order.getIntExtra("info_id", 0));
		assertEquals(5012, order.getIntExtra("roomID", 0));
		assertEquals("行政套房", order.getStringExtra("room_type_name"));
	}

	@Test
	public void detailButtonsOpenTheirScreens() throws Exception {
		Activity food = fromHomeList(R.id.home_module_row_ll_0, 0, InfoListActivity.class, R.id.info_list_lv, 0, FoodInfoDetailActivity.class);
		// Each pair is a button id and the screen it must start, each with info_id 101; opened
		// keeps the last Intent, the surroundings screen's, which is built below.
		Object[][] buttons = {{R.id.food_info_detail_btn_map, InfoMapActivity.class}, {R.id.food_info_detail_btn_album, AlbumActivity.class},
				{R.id.food_info_detail_btn_upload, UploadImgActivity.class}, {R.id.food_info_detail_btn_comments, CommentListActivity.class},
				{R.id.food_info_detail_btn_write_comment, CommentActivity.class}, {R.id.food_info_detail_tv_discount, DiscountInfoListActivity.class},
				{R.id.food_info_detail_btn_order, PostTableOrderActivity.class}, {R.id.food_info_detail_btn_surrounding, AlbumIcDetailActivity.class}};
		Intent opened = null;
		for (Object[] b : buttons) {
			opened = tap(food, (Integer) b[0]);
			assertEquals(((Class<?>) b[1]).getName(), opened.getComponent().getClassName());
			assertEquals(101, opened.getIntExtra("info_id", 0));
		}
		// The call button starts ACTION_CALL with a tel: URI of the shop's number.
		Intent call = tap(food, R.id.food_info_detail_btn_call);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0731-84112233", call.getDataString());

		// the shop's surroundings list a cinema, which opens the cinema's screen, and its tickets
		Activity around = Robolectric.buildActivity(AlbumIcDetailActivity.class, opened).setup().get();
		settle(1500);
		ListView rows = (ListView) around.findViewById(R.id.simple_list_lv);
		int cinema = 0;
		// Scans the surroundings rows for info id 301 and clicks the cinema at that position.
		while (((ShopListItem) rows.getItemAtPosition(cinema)).getInfoId() != 301)
			cinema++;
		rows.performItemClick(null, cinema, 0);
		Activity movie = next(MovieInfoDetailActivity.class);
		assertTrue(texts(movie).contains("星光影城"));
		Intent ticket = tap(movie, R.id.movie_info_detail_btn_ticket);
		assertEquals(PostMovieOrderActivity.class.getName(), ticket.getComponent().getClassName());
		assertEquals(301, ticket.getIntExtra("info_id", 0));
	}

	static Activity shop() throws Exception {
		// Home tile ll_2, first class, first row: the shop with info id 201 that the share and
		// report tests use.
		return fromHomeList(R.id.home_module_row_ll_2, 0, InfoListActivity.class, R.id.info_list_lv, 0, InfoDetailActivity.class);
	}

	@Test
	public void shareByWeiboAndBySms() throws Exception {
		Activity shop = shop();
		// The share button opens a chooser dialog rather than a screen; its item 0 starts
		// PostShareActivity with weibo_type "sina".
		tap(shop, R.id.info_detail_btn_share);
		shadowOf(dialog()).clickOnItem(0);
		Intent weibo = started();
		assertEquals(PostShareActivity.class.getName(), weibo.getComponent().getClassName());
		assertEquals("五一商厦", weibo.getStringExtra("info_title"));
		assertEquals("sina", weibo.getStringExtra("weibo_type"));
		assertEquals(201, weibo.getIntExtra("info_id", 0));

		// Clicked directly rather than through tap and given a longer wait; started() then returns
		// the SENDTO Intent, whose sms_body must begin with the name, address and phone.
		shop.findViewById(R.id.info_detail_btn_sms).performClick();
		settle(1000);
		Intent sms = started();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").startsWith("五一商厦，地址：芙蓉区五一大道100号，电话：0731-84778899"));
	}

	@Test
	public void reportRowsReachTheServer() throws Exception {
		InfoDetailActivity shop = (InfoDetailActivity) shop();
		// Taken before reporting so each step reads the newest row from the end of this same list.
		List<Map<String, Object>> reports = kept("reports");
		tap(shop, R.id.info_detail_btn_report_error);
		// Item 0 sends a fixed report at once: type 3 with its fixed message, module 2 and info
		// 201.
		shadowOf(dialog()).clickOnItem(0);
		settle(1000);
		Map<String, Object> r = reports.get(reports.size() - 1);
		assertEquals("3|2|201|商户已经关闭", r.get("ErrorType") + "|" + r.get("ModuleID") + "|" + r.get("InfoID") + "|" + r.get("ErrorMsg"));

		tap(shop, R.id.info_detail_btn_report_error);
		// Item 2 leaves for ReportErrorActivity instead, whose form comes filled with the shop's
		// name, address and phone.
		shadowOf(dialog()).clickOnItem(2);
		Intent full = started();
		assertEquals(ReportErrorActivity.class.getName(), full.getComponent().getClassName());
		Activity formScreen = Robolectric.buildActivity(ReportErrorActivity.class, full).setup().get();
		List<String> form = texts(formScreen);
		assertTrue(form.toString(), form.contains("五一商厦") && form.contains("芙蓉区五一大道100号") && form.contains("0731-84778899"));
		((EditText) formScreen.findViewById(R.id.report_error_info_et_errormsg)).setText("电话已停用");
		formScreen.findViewById(R.id.report_error_info_btn_summit).performClick();
		settle(1000);
		r = reports.get(reports.size() - 1);
		assertEquals("1|201|五一商厦|芙蓉区五一大道100号|0731-84778899|电话已停用", r.get("ErrorType") + "|" + r.get("InfoID") + "|" + r.get("InfoName") + "|"
				+ r.get("Address") + "|" + r.get("Tel") + "|" + r.get("ErrorMsg"));

		tap(shop, R.id.info_detail_btn_report_error);
		// Item 3 puts a text box in the dialog; it is the activity's reportEdit, and the positive
		// button sends its text as type 9.
		shadowOf(dialog()).clickOnItem(3);
		shop.reportEdit.setText("营业时间已改为十点开门");
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(1000);
		r = reports.get(reports.size() - 1);
		assertEquals("9|201|营业时间已改为十点开门", r.get("ErrorType") + "|" + r.get("InfoID") + "|" + r.get("ErrorMsg"));
	}

	@Test
	public void emptyReportTextIsRefused() throws Exception {
		tabs("Act=4&ModuleID=1&InfoID=102");
		FoodInfoDetailActivity food = (FoodInfoDetailActivity) next(FoodInfoDetailActivity.class);
		int before = kept("reports").size();
		tap(food, R.id.food_info_detail_btn_report_error);
		shadowOf(dialog()).clickOnItem(3);
		// Spaces only count as empty: the toast is shown and the server's report count stays the
		// same.
		food.errorEditText.setText("  ");
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(800);
		assertEquals("内容不能为空，请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(before, kept("reports").size());
	}

	@Test
	public void myCommentsOpenEachItemsOwnScreen() throws Exception {
		MainTabActivity main = tabs(null);
		// A fresh number each run: nanoTime modulo 10^8, zero-padded to eight digits after 139, so
		// e.g. 1234 gives 13900001234 and the login makes a new user.
		String mobile = String.format("139%08d", Math.floorMod(System.nanoTime(), 100000000L));
		ApiClient api = new ApiClient();
		// The SMS code is requested through ApiClient and then used to log in as that number.
		UserAccountService.getInstance(main).login(mobile, (String) api.getSmsCode(mobile).getData());
		String user = UserAccountService.getInstance(main).getUserId();
		// Two comments by this user: one on module 1 item 106, one on module 3 item 302.
		api.postComment("1", "106", user, "4", "60", "鱼头好吃");
		api.postComment("3", "302", user, "5", "45", "音响效果好");
		main.getTabHost().setCurrentTab(2);
		settle(300);
		ListView menu = (ListView) current(main).findViewById(R.id.class_list_clv);
		// Clicks the member menu row whose class id is 2; the loop keeps going after a match, so
		// every row with that id is clicked.
		for (int i = 0; i < menu.getCount(); i++)
			if (((ClassInfo) menu.getItemAtPosition(i)).getClassId() == 2)
				menu.performItemClick(null, i, 0);
		settle(1500);
		ListView mine = (ListView) current(main).findViewById(R.id.simple_list_lv);
		for (int i = 0; i < 2; i++) {
			mine.performItemClick(null, i, 0);
			Intent opened = started();
			// Each row is identified by its InfoID, so the list's order doesn't matter: 302 must
			// open the movie screen, any other id the food screen.
			boolean cinema = "302".equals(String.valueOf(((Map<?, ?>) mine.getItemAtPosition(i)).get("InfoID")));
			assertEquals((cinema ? MovieInfoDetailActivity.class : FoodInfoDetailActivity.class).getName(), opened.getComponent().getClassName());
		}
		// Logs out so this user's session doesn't carry into other tests.
		UserAccountService.getInstance(main).logout();
	}
}
