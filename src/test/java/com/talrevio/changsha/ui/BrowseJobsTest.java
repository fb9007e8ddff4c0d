/*
 * Tests browsing from home tiles and class trees into information lists, pickers, new openings,
 * tours and public info screens. Helpers build a fresh MainTabActivity for each entry point, tap
 * list rows and open whatever screen the row started outside the tab group. Picker screens run
 * through startActivityForResult, and their result is fed back into the list by hand with
 * receiveResult. Two tests change shared state that outlives them: config values in
 * SysConfigRepository, and a failing endpoint in StandInServer that is reset in a finally block.
 */
package com.talrevio.changsha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import changsha.server.StandInServer;
import com.talrevio.changsha.R;
import com.talrevio.changsha.StandIn;
import com.talrevio.changsha.service.SysConfigRepository;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Class trees, information lists and their pickers, new openings, tours, public info. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

	@Before
	public void startServer() throws Exception {
		StandIn.start();
	}

	/** Taps home tile number row and returns the class tree it opens in the home tab. */
	private static Activity tile(int row) throws Exception {
		// Each call builds a new main activity, clicks tile row in the home tab and returns the
		// screen the home group then shows.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
		AppStartTest.current(main).findViewById(ROWS[row]).performClick();
		AppStartTest.settle(1000);
		return AppStartTest.current(main);
	}

	/**
	 * Row ids in tile order, indexed 0 to 8; any other row fails with an array index error.
	 */
	private static final int[] ROWS = {R.id.home_module_row_ll_0, R.id.home_module_row_ll_1, R.id.home_module_row_ll_2,
			R.id.home_module_row_ll_3, R.id.home_module_row_ll_4, R.id.home_module_row_ll_5, R.id.home_module_row_ll_6,
			R.id.home_module_row_ll_7, R.id.home_module_row_ll_8};

	/** A module with no home tile, opened in the home tab as HomeActivity.openModule does. */
	private static Activity module(int moduleId) throws Exception {
		// The main activity is built first, and the intent goes through the static
		// HomeActivityGroup.homeGroup, so the screen opens inside the home tab.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonClassActivity.class);
		intent.putExtra("moduleID", moduleId);
		HomeActivityGroup.homeGroup.startActivity(intent);
		AppStartTest.settle(1000);
		return AppStartTest.current(main);
	}

	/** Taps a row and returns the screen it started outside the group, or null. */
	private static Intent tap(ListView list, int row) throws Exception {
		// Returns null when the row opens inside the group, since then nothing is started on the
		// application.
		shadowOf(list).performItemClick(row);
		AppStartTest.settle(200);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Intent intent) throws Exception {
		// The unchecked cast is not checked at runtime, so a wrong T fails with a
		// ClassCastException at the caller's assignment.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		AppStartTest.settle(1000);
		return a;
	}

	private static List<String> texts(Activity a) {
		return StandIn.texts(a.getWindow().getDecorView());
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/** The titles of the rows an information list shows, in order. */
	private static List<String> rows(InfoListActivity a) {
		ListView lv = list(a, R.id.info_list_lv);
		List<String> out = new ArrayList<String>();
		// Footer views are subtracted from the count, so only data rows are read as ShopListItem.
		for (int i = 0; i < lv.getCount() - lv.getFooterViewsCount(); i++) {
			out.add(((com.talrevio.changsha.model.ShopListItem) lv.getItemAtPosition(i)).getInfoTitle());
		}
		return out;
	}

	/** Opens a picker from its button, taps the given rows of its panes, and hands its result back. */
	private static void pick(InfoListActivity list, int button, int[] frames, int[] taps) throws Exception {
		// frames and taps go in pairs: pane frames[i] gets a tap on row taps[i]. Each pane's
		// ListView is the android.R.id.list inside its frame. The picker must finish itself after
		// the last tap; its result code and intent are then passed back, and the list reloads
		// during the settle.
		list.findViewById(button).performClick();
		ShadowActivity.IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
		Activity picker = open(req.intent);
		for (int i = 0; i < frames.length; i++) {
			shadowOf((ListView) picker.findViewById(frames[i]).findViewById(android.R.id.list)).performItemClick(taps[i]);
			AppStartTest.settle(100);
		}
		assertTrue(picker.isFinishing());
		shadowOf(list).receiveResult(req.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		AppStartTest.settle(1000);
	}

	@Test
	public void classTreeOpensSubClassesInPlaceAndLeavesByModule() throws Exception {
		// Tile 0's tree shows top classes, and row 2 expands its sub-classes in place without
		// starting a screen. Row 3 is then a leaf that opens an information list with calss_id
		// 131.
		Activity food = tile(0);
		assertTrue(texts(food).containsAll(Arrays.asList("美食", "湘菜", "小吃")));
		assertFalse(texts(food).contains("臭豆腐"));
		ListView tree = list(food, R.id.class_list_clv);
		assertNull(tap(tree, 2));
		assertTrue(texts(food).containsAll(Arrays.asList("臭豆腐", "米粉")));
		Intent leaf = tap(tree, 3);
		assertEquals(InfoListActivity.class.getName(), leaf.getComponent().getClassName());
		assertEquals(131, leaf.getIntExtra("calss_id", 0));
		assertEquals(Arrays.asList("南门口臭豆腐"), rows((InfoListActivity) open(leaf)));

		// Tile 7's first row opens the discount list rather than the plain one, with calss_id 81.
		Intent discounts = tap(list(tile(7), R.id.class_list_clv), 0);
		assertEquals(DiscountInfoListActivity.class.getName(), discounts.getComponent().getClassName());
		assertEquals(81, discounts.getIntExtra("calss_id", 0));

		// The config key for class 33's alert count is set to "0" before that list opens, and the
		// list's alert message is checked below.
		SysConfigRepository.getInstance(RuntimeEnvironment.getApplication()).setConfigValue("CLIENT_DATA_CLASS_ALERT_COUNT_33", "0");
		Intent bar = tap(list(tile(1), R.id.class_list_clv), 2);
		InfoListActivity barList = open(bar);
		assertEquals("酒吧营业至凌晨，请注意出行安全。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(Arrays.asList("解放西酒吧"), rows(barList));
	}

	@Test
	public void infoListMoreReachesTotalAndEmptyShowsHint() throws Exception {
		// Tile 8's third row lists 23 stations: 20 on the first page, and the rest after one
		// footer tap. The HashSet check proves the second page added no duplicates.
		InfoListActivity stations = open(tap(list(tile(8), R.id.class_list_clv), 2));
		assertEquals(20, rows(stations).size());
		assertEquals(View.VISIBLE, stations.footerView.getVisibility());
		stations.footerView.performClick();
		AppStartTest.settle(1000);
		assertEquals(23, new HashSet<String>(rows(stations)).size());
		assertEquals(23, rows(stations).size());
		assertEquals(View.GONE, stations.footerView.getVisibility());
		assertFalse(texts(stations).contains("暂无数据"));

		// area picker: 开福区 / 烈士公园 has no station
		pick(stations, R.id.info_list_btn_sectionarea, new int[] {R.id.sectionarea_frm_left_list, R.id.sectionarea_frm_right_list}, new int[] {3, 0});
		assertTrue(texts(stations).contains("烈士公园"));
		assertEquals(0, rows(stations).size());
		assertTrue(texts(stations).contains("暂无数据"));
	}

	@Test
	public void pickersReturnTheirChoiceAndTheListReloads() throws Exception {
		// The hotel list starts with two rows and shows a rating label.
		InfoListActivity hotels = open(tap(list(tile(3), R.id.class_list_clv), 0));
		assertEquals(Arrays.asList("湘江大酒店", "芙蓉宾馆"), rows(hotels));
		assertTrue(texts(hotels).contains("评分："));

		// category: the left pane (美食, then 酒店) fills the right pane, which returns 经济酒店
		hotels.findViewById(R.id.info_list_btn_category).performClick();
		ShadowActivity.IntentForResult req = shadowOf(hotels).getNextStartedActivityForResult();
		Activity picker = open(req.intent);
		ListView left = (ListView) picker.findViewById(R.id.category_frm_left_list).findViewById(android.R.id.list);
		shadowOf(left).performItemClick(0);
		AppStartTest.settle(100);
		assertTrue(texts(picker).contains("湘菜"));
		shadowOf(left).performItemClick(4);
		AppStartTest.settle(100);
		assertTrue(texts(picker).containsAll(Arrays.asList("星级酒店", "经济酒店")) && !texts(picker).contains("湘菜"));
		// Tapping a right-pane row sets the picker's result, which is handed straight back to the
		// list.
		shadowOf((ListView) picker.findViewById(R.id.category_frm_right_list).findViewById(android.R.id.list)).performItemClick(1);
		shadowOf(hotels).receiveResult(req.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		AppStartTest.settle(1000);
		assertTrue(texts(hotels).contains("经济酒店"));
		assertEquals(Arrays.asList("岳麓快捷酒店", "东塘家庭旅馆"), rows(hotels));

		// Sort row 4 is expected to order by price from low to high, which swaps the two hotels.
		pick(hotels, R.id.info_list_btn_sort, new int[] {R.id.sort_frm_list}, new int[] {4});
		assertTrue(texts(hotels).contains("价格由低到高"));
		assertEquals(Arrays.asList("东塘家庭旅馆", "岳麓快捷酒店"), rows(hotels));

		// Star row 2 filters the list down to one hotel.
		pick(hotels, R.id.info_list_btn_star, new int[] {R.id.star_frm_list}, new int[] {2});
		assertEquals(Arrays.asList("岳麓快捷酒店"), rows(hotels));
	}

	@Test
	public void newOpeningsListRowsAndOpenDetail() throws Exception {
		// Module 21 has no home tile, so module opens its class tree directly and row 0 opens its
		// list.
		Intent ofClass = tap(list(module(21), R.id.class_list_clv), 0);
		Activity list = open(ofClass);
		assertTrue(texts(list).containsAll(Arrays.asList("新店开业", "洲头湘菜馆", "长沙吃喝玩乐", "新店八八折", "悦读书店咖啡")));
		// once stale, the kept rows still show while the server is down
		SysConfigRepository.getInstance(RuntimeEnvironment.getApplication())
				.setConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_COMMON_INFO_21_" + ofClass.getIntExtra("calss_id", 0), "0");
		StandInServer.setFailing("commoninfo/getcommoninfolist", true);
		try {
			assertTrue(texts(open(ofClass)).contains("洲头湘菜馆"));
		} finally {
			StandInServer.setFailing("commoninfo/getcommoninfolist", false);
		}
		// Row 1 of the new openings list carries info_id 2102 to its detail screen.
		Intent row = tap(list(list, R.id.simple_list_lv), 1);
		assertEquals(2102, row.getIntExtra("info_id", 0));
		assertTrue(texts(open(row)).containsAll(Arrays.asList("悦读书店咖啡", "书店与咖啡馆，周末有读书会。")));
	}

	@Test
	public void toursListRowsAndOpenTour() throws Exception {
		// Tile 5's first row opens the tours list, and its row 1 opens ScenicTuorInfoActivity for
		// info_id 2202.
		Activity list = open(tap(list(tile(5), R.id.class_list_clv), 0));
		assertTrue(texts(list).containsAll(Arrays.asList("一日游", "岳麓山橘子洲一日游", "老城文化一日游")));
		Intent row = tap(list(list, R.id.simple_list_lv), 1);
		assertEquals(ScenicTuorInfoActivity.class.getName(), row.getComponent().getClassName());
		assertEquals(2202, row.getIntExtra("info_id", 0));
		assertTrue(texts(open(row)).contains("老城文化一日游"));
	}

	@Test
	public void publicInfoListMoreAndDetail() throws Exception {
		// Module 7's second row opens a public info list; getCount minus 1 leaves out the footer,
		// so the first page holds 20 rows.
		PublicInfoListActivity list = open(tap(list(module(7), R.id.class_list_clv), 1));
		ListView lv = list(list, R.id.simple_list_lv);
		assertEquals(20, lv.getCount() - 1);
		list.footerView.performClick();
		AppStartTest.settle(1000);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < lv.getCount() - 1; i++) {
			titles.add(((com.talrevio.changsha.model.PublicInfoArticle) lv.getItemAtPosition(i)).getTitle());
		}
		// After one footer tap all 21 articles are listed with no repeats, and the footer hides.
		assertEquals(21, new HashSet<String>(titles).size());
		assertEquals(21, titles.size());
		assertEquals(View.GONE, list.footerView.getVisibility());

		// The row is found by title rather than position, so the test does not depend on list
		// order.
		int at = titles.indexOf("夏季高温出行提示");
		List<String> detail = texts(open(tap(lv, at)));
		assertTrue(detail.toString(), detail.containsAll(Arrays.asList("夏季高温出行提示", "市气象台", "近期最高气温38度，请注意防暑降温。")));
		// The detail shows a date that starts with a four-digit year, then two-digit month and day
		// joined by dashes.
		assertTrue(detail.toString(), detail.stream().anyMatch(s -> s.matches("\\d{4}-\\d{2}-\\d{2}.*")));
	}
}
