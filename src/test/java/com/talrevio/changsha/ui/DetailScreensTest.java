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
import com.talrevio.changsha.model.ShopListItem;
import com.talrevio.changsha.service.SysConfigRepository;
import java.lang.reflect.Field;
import com.sun.net.httpserver.HttpServer;
import java.util.Map;
import com.talrevio.changsha.R;
import com.talrevio.changsha.StandIn;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 8: the detail screens, opened from lists, banners, search and deep links, and their buttons. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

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
		Intent intent = started();
		assertNotNull("nothing started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(cls, intent).setup().get();
		settle(800);
		return a;
	}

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
		current(main).findViewById(tile).performClick();
		settle(500);
		ListView classes = (ListView) current(main).findViewById(R.id.class_list_clv);
		classes.performItemClick(null, classRow, 0);
		Activity list = next(listCls);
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
		started();
		v.findViewById(id).performClick();
		settle(300);
		return started();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** What the stand-in server has kept under one of its lists (reports, shares...). */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> kept(String list) throws Exception {
		Field f = StandIn.start().getClass().getDeclaredField("backend");
		f.setAccessible(true);
		Object backend = f.get(StandIn.start());
		Field l = backend.getClass().getDeclaredField(list);
		l.setAccessible(true);
		return (List<Map<String, Object>>) l.get(backend);
	}

	static void atWuyiSquare() {
		SysConfigRepository config = SysConfigRepository.getInstance(RuntimeEnvironment.getApplication());
		config.setConfigValue("CLIENT_DATA_LONGITUDE", "112.9768");
		config.setConfigValue("CLIENT_DATA_LATITUDE", "28.1960");
	}

	static int resId(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void itemDetailShowsFieldsPagesAndCachedCopy() throws Exception {
		tabs("Act=4&ModuleID=1&InfoID=101");
		atWuyiSquare();
		FoodInfoDetailActivity food = (FoodInfoDetailActivity) next(FoodInfoDetailActivity.class);
		settle(700);
		List<String> shown = texts(food);
		Map<String, Object> latest = null;
		for (Map<String, Object> c : kept("comments"))
			if ("0:101".equals(c.get("key")) && (latest == null || (Long) c.get("time") >= (Long) latest.get("time")))
				latest = c;
		for (String t : new String[] {"湘味楼", "湘菜", "芙蓉区五一大道88号", "0731-84112233", "人均68元", "171米", (String) latest.get("content"), "优惠", "订座"})
			assertTrue(t + " in " + shown, shown.contains(t));
		assertTrue(shown.toString(), shown.contains("经营地道湘菜二十年，招牌菜为剁椒鱼头和小炒黄牛肉。"));
		ViewPager pager = (ViewPager) food.findViewById(R.id.food_info_detail_vp_pics);
		LinearLayout dots = (LinearLayout) food.findViewById(R.id.food_info_detail_ll_dots);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertTrue(resId((ImageView) food.imageViews.get(2)) != R.drawable.pic_empty);
		pager.setCurrentItem(2);
		assertEquals(R.drawable.ic_dot_01_selected, resId((ImageView) dots.getChildAt(2)));
		assertEquals(R.drawable.ic_dot_01_normal, resId((ImageView) dots.getChildAt(0)));

		// the server answers the detail with an error: the copy kept from the first visit is shown
		Field f = StandIn.start().getClass().getDeclaredField("http");
		f.setAccessible(true);
		HttpServer http = (HttpServer) f.get(StandIn.start());
		http.createContext("/CommonInfo/GetCommonInfo.aspx", ex -> {
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		try {
			tabs("Act=4&ModuleID=1&InfoID=101");
			List<String> cached = texts(next(FoodInfoDetailActivity.class));
			assertTrue(cached.toString(), cached.contains("湘味楼") && cached.contains("0731-84112233"));
		} finally {
			http.removeContext("/CommonInfo/GetCommonInfo.aspx");
		}

		// a search result of the new openings opens its own page
		MainTabActivity main = tabs(null);
		HomeActivity home = (HomeActivity) current(main);
		((EditText) home.findViewById(R.id.search_key_word)).setText("洲头");
		home.findViewById(R.id.search_btn_search).performClick();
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
		Intent order = tap(rooms.getChildAt(1), R.id.hotel_info_room_list_item_btn_order);
		assertEquals(SetHotelOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(501, order.getIntExtra("info_id", 0));
		assertEquals(5012, order.getIntExtra("roomID", 0));
		assertEquals("行政套房", order.getStringExtra("room_type_name"));
	}

	@Test
	public void detailButtonsOpenTheirScreens() throws Exception {
		Activity food = fromHomeList(R.id.home_module_row_ll_0, 0, InfoListActivity.class, R.id.info_list_lv, 0, FoodInfoDetailActivity.class);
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
		Intent call = tap(food, R.id.food_info_detail_btn_call);
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:0731-84112233", call.getDataString());

		// the shop's surroundings list a cinema, which opens the cinema's screen, and its tickets
		Activity around = Robolectric.buildActivity(AlbumIcDetailActivity.class, opened).setup().get();
		settle(1500);
		ListView rows = (ListView) around.findViewById(R.id.simple_list_lv);
		int cinema = 0;
		while (((ShopListItem) rows.getItemAtPosition(cinema)).getInfoId() != 301)
			cinema++;
		rows.performItemClick(null, cinema, 0);
		Activity movie = next(MovieInfoDetailActivity.class);
		assertTrue(texts(movie).contains("星光影城"));
		Intent ticket = tap(movie, R.id.movie_info_detail_btn_ticket);
		assertEquals(PostMovieOrderActivity.class.getName(), ticket.getComponent().getClassName());
		assertEquals(301, ticket.getIntExtra("info_id", 0));
	}
}
