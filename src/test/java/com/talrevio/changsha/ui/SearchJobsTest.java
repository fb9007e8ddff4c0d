/*
 * Drives the job-search screens under Robolectric against StandInServer: each test builds
 * MainTabActivity, searches from the search tab or the home box, and reads the resulting
 * SearchResultActivity through its package-visible adapter, footer and hint fields. The helpers
 * share the field main, which startTabs replaces; current(main) then finds the screen now shown
 * inside the tabs. Every settle waits for background loads before the next check. Failures are
 * made by marking a server route as failing, and the route is always restored in a finally block
 * so later steps see it working again.
 */
package com.talrevio.changsha.ui;

import static com.talrevio.changsha.ui.AppStartTest.current;
import static com.talrevio.changsha.ui.AppStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import changsha.server.StandInServer;
import com.talrevio.changsha.R;
import com.talrevio.changsha.StandIn;
import com.talrevio.changsha.model.InfoDetail;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.KeywordsFlow;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The search jobs, from the search tab and the home search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
	/**
	 * The tab host of the current test; startTabs replaces it, so helpers that call current(main)
	 * look at the newest one.
	 */
	private MainTabActivity main;

	@Before
	public void startTabs() throws Exception {
		// Started before building the activity, whose setup() runs create, start and resume at
		// once.
		StandIn.start();
		main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
	}

	private SearchHotWordActivity searchTab() throws Exception {
		// Index 1 is the search tab; the cast below fails if another screen is shown there.
		main.getTabHost().setCurrentTab(1);
		// Lets the tab's word loads finish before the caller reads its views.
		settle(1500);
		return (SearchHotWordActivity) current(main);
	}

	/** Types the keyword, taps 搜索 and picks the named category in the dialog. */
	private void search(SearchHotWordActivity tab, String keyword, String category) throws Exception {
		((EditText) tab.findViewById(R.id.search_hot_tv_keyword)).setText(keyword);
		// The tap opens the category dialog, which is the newest alert at this point, so
		// getLatestAlertDialog returns it.
		tab.findViewById(R.id.search_hot_word_btn_search).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = dialog.getListView();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			// A row's label is the first text in the view the adapter builds for position i.
			names.add(StandIn.texts(items.getAdapter().getView(i, null, items)).get(0));
		}
		// Both categories must be offered before one is picked by its index.
		assertTrue(names.toString(), names.contains("美食") && names.contains("景区"));
		shadowOf(dialog).clickOnItem(names.indexOf(category));
		settle(800);
	}

	/**
	 * Copies the adapter's items in order, so a test can check every row on the screen.
	 */
	private static List<InfoDetail> rows(SearchResultActivity results) {
		List<InfoDetail> rows = new ArrayList<InfoDetail>();
		for (int i = 0; i < results.adapter.getCount(); i++) rows.add((InfoDetail) results.adapter.getItem(i));
		return rows;
	}

	private static String footer(SearchResultActivity results) {
		// A hidden footer gives an empty string, so tests can compare text and visibility in one
		// assert and stop paging on length 0.
		return results.footerView.getVisibility() == View.VISIBLE ? results.footerText.getText().toString() : "";
	}

	/** Makes the stand-in answer a route with an error, and returns a call that makes it well again. */
	private static Runnable serverDown(final String route) {
		StandInServer.setFailing(route, true);
		// Hands back the undo instead of resetting here, so callers can run it in a finally block.
		return () -> StandInServer.setFailing(route, false);
	}

	@Test
	public void hotAndRecommendedWordsComeFromServerAreCachedAndATapSearches() throws Exception {
		// A former empty answer is in the cache, fresh: it must not hide the server's words.
		SysConfigRepository config = SysConfigRepository.getInstance(RuntimeEnvironment.getApplication());
		// The update time is now, in milliseconds, so the empty cached value counts as fresh; the
		// test passes only if that empty value is not shown instead of the server's words.
		config.setConfigValue("CLIENT_DATA_KEY_HOT_SEARCH_KEY_WORD_8", "");
		config.setConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_HOT_SEARCH_SEARCH_KEY_WORD_8", String.valueOf(System.currentTimeMillis()));
		SearchHotWordActivity tab = searchTab();
		KeywordsFlow flow = (KeywordsFlow) tab.findViewById(R.id.search_hot_word_kf_keywords);
		List<String> shown = StandIn.texts(flow);
		// The check for "" catches an empty word being laid out from the cache.
		assertTrue(shown.toString(), shown.contains("岳麓山") && shown.contains("臭豆腐") && !shown.contains(""));
		List<String> recommended = StandIn.texts(tab.findViewById(R.id.search_recom_ll_keyword));
		assertEquals("[岳麓书院, 坡子街, 剁椒鱼头, 烈士公园, 天心阁, 湘绣]", recommended.toString());

		// With the server failing, a new search tab shows the cached words.
		Runnable up = serverDown("common/gethotsearchkeyword");
		try {
			// A new tab host, so the search tab loads again while the route fails; the first one
			// already holds its words.
			main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
			tab = searchTab();
			flow = (KeywordsFlow) tab.findViewById(R.id.search_hot_word_kf_keywords);
			assertTrue(StandIn.texts(flow).contains("岳麓山"));
			// All six recommended words are still shown with the hot-word route failing.
			assertEquals(6, StandIn.texts(tab.findViewById(R.id.search_recom_ll_keyword)).size());
		} finally {
			up.run();
		}

		// A tap on a hot word searches it.
		for (int i = 0; i < flow.getChildCount(); i++) {
			TextView word = (TextView) flow.getChildAt(i);
			if (word.getText().toString().equals("岳麓山")) word.performClick();
		}
		settle(800);
		SearchResultActivity results = (SearchResultActivity) current(main);
		assertEquals("岳麓山", results.keyWord);
		List<InfoDetail> rows = rows(results);
		assertFalse(rows.isEmpty());
		for (InfoDetail row : rows) {
			// A row matches when the keyword occurs in any of these four fields.
			String text = row.getInfoTitle() + row.getAddress() + row.getClassName() + row.getDescription();
			assertTrue(text, text.contains("岳麓山"));
		}
	}

	@Test
	public void searchWithinCategoryShowsItsMatchesOrTheNoMatchHint() throws Exception {
		SearchHotWordActivity tab = searchTab();
		search(tab, "岳麓", "景区");
		SearchResultActivity results = (SearchResultActivity) current(main);
		List<InfoDetail> rows = rows(results);
		assertFalse(rows.isEmpty());
		// With 景区 picked, every row must carry module id 4.
		for (InfoDetail row : rows) assertEquals(4, row.getModuleId());
		assertEquals("", footer(results));
		assertEquals(View.GONE, results.noDataText.getVisibility());

		// startTabs rebuilds main, so the second search starts from a fresh search tab rather than
		// from the result screen.
		startTabs();
		search(searchTab(), "火锅", "景区");
		results = (SearchResultActivity) current(main);
		assertEquals(0, results.adapter.getCount());
		assertEquals(View.VISIBLE, results.noDataText.getVisibility());
		assertEquals("没有找到匹配的信息，您可以换个关键词试试看。", results.noDataText.getText().toString());
	}

	@Test
	public void homeSearchBoxPagesByTwentyAndRetriesAFailedPageWithoutSkippingIt() throws Exception {
		// Tab 0, shown when MainTabActivity starts, is the home screen.
		HomeActivity home = (HomeActivity) current(main);
		((EditText) home.findViewById(R.id.search_key_word)).setText("区");
		home.findViewById(R.id.search_btn_search).performClick();
		settle(800);
		SearchResultActivity results = (SearchResultActivity) current(main);
		// A search from the home box carries class id "0", with no category chosen.
		assertEquals("0", results.classId);
		// Pages hold 20 rows; total > 20 below makes sure a second page exists.
		assertEquals(20, results.adapter.getCount());
		assertEquals("点击显示更多...", footer(results));
		int total = results.totalCount;
		assertTrue("total " + total, total > 20);

		Runnable up = serverDown("common/search");
		try {
			// Asks for page 2 while the search route fails.
			results.footerView.performClick();
			settle(800);
		} finally {
			up.run();
		}
		// The count stays 20 and the footer offers a retry, so the failed page is not counted as
		// loaded.
		assertEquals(20, results.adapter.getCount());
		assertEquals("加载失败，点击重试...", footer(results));

		results.footerView.performClick();
		settle(800);
		// The retry must fetch page 2, not page 3: with total 45 the count becomes 40, with total
		// 30 it becomes 30.
		assertEquals(Math.min(40, total), results.adapter.getCount());
		// At most five more pages, up to 140 rows in all; the loop stops once the footer hides.
		for (int i = 0; i < 5 && footer(results).length() > 0; i++) {
			results.footerView.performClick();
			settle(800);
		}
		assertEquals(total, results.adapter.getCount());
		HashSet<String> distinct = new HashSet<String>();
		// Module and info id together identify a row, so a page loaded twice would give a smaller
		// set than total.
		for (InfoDetail row : rows(results)) distinct.add(row.getModuleId() + ":" + row.getInfoId());
		assertEquals(total, distinct.size());
	}

	@Test
	public void openingAResultShowsTheDetailScreenOfItsModule() throws Exception {
		SearchHotWordActivity tab = searchTab();
		search(tab, "岳麓", "景区");
		SearchResultActivity results = (SearchResultActivity) current(main);
		ListView list = (ListView) results.findViewById(R.id.simple_list_lv);
		InfoDetail first = (InfoDetail) results.adapter.getItem(0);
		// The row id passed is the first item's info id, the same id the started intent must
		// carry.
		list.performItemClick(list.getChildAt(0), 0, first.getInfoId());
		// The detail screen is started through the application, so it is read from the
		// started-activity queue and built by hand.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(ScenicInfoDetailActivity.class.getName(), next.getComponent().getClassName());
		// -1 is the default, so a missing extra fails the compare.
		assertEquals(first.getInfoId(), next.getIntExtra("info_id", -1));
		Activity detail = Robolectric.buildActivity(ScenicInfoDetailActivity.class, next).setup().get();
		settle(1000);
		assertTrue(StandIn.texts(detail.getWindow().getDecorView()).toString(),
				StandIn.texts(detail.getWindow().getDecorView()).contains(first.getInfoTitle()));
	}

	@Test
	public void anEmptyKeywordIsRefused() throws Exception {
		SearchHotWordActivity tab = searchTab();
		search(tab, "", "美食");
		// The same tab stays current: no result screen opens for an empty keyword.
		assertSame(tab, current(main));
		// The category was already picked in search(), so the newest alert is now the error, not
		// the category list.
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals("关键字不能为空", shadowOf(error).getMessage().toString());
	}
}
