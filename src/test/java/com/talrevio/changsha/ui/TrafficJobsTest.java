/*
 * Robolectric tests that drive the traffic screens as a user would: open the traffic menu from the
 * home tab, tap its rows, fill query forms and dialogs, and check the texts, lists and intents
 * that come back. The tests share the helpers below. menu() opens the menu and then empties the
 * queue of started intents, so that next() and opened() afterwards see only the intents the test's
 * own taps caused. Replies take time to arrive, so each step that waits on one is followed by
 * settle() before anything is read. Tests that need a user sign in first through login().
 */
package com.talrevio.changsha.ui;

import static com.talrevio.changsha.ui.AppStartTest.current;
import static com.talrevio.changsha.ui.AppStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.talrevio.changsha.R;
import com.talrevio.changsha.StandIn;
import com.talrevio.changsha.model.TrafficDelay;
import com.talrevio.changsha.service.SearchKeywordService;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.widget.wheel.WheelView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The traffic menu, timetable and ticket queries, delays and delay SMS subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class TrafficJobsTest {

	@Before
	public void startServer() throws Exception {
		StandIn.start();
	}

	/** The traffic menu, opened in the home tab as a module-6 class leaf opens it. */
	static TrafficMainActivity menu() throws Exception {
		// The tab activity is built and settled first so that the home tab exists for
		// HomeActivityGroup.homeGroup, which starts the menu below.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
		settle(300);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TrafficMainActivity.class);
		// menuOpensEachQueryAndTheDelayQuery expects this moduleName back as the menu's title.
		i.putExtra("moduleID", 6);
		i.putExtra("moduleName", "交通");
		HomeActivityGroup.homeGroup.startActivity(i);
		settle(100);
		// Drains every intent started so far, including the tabs' own screens, so the first next()
		// after a tap returns that tap's intent; getNextStartedActivity gives null once the queue
		// is empty.
		while (next() != null) {
		}
		// The cast holds only if the start above left the traffic menu as the current activity in
		// the tabs.
		return (TrafficMainActivity) current(main);
	}

	/**
	 * Pops the oldest started-activity intent not yet taken from the application's record, or null
	 * when none is left.
	 */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the screen the last tap opened, checking its class. */
	static <T extends Activity> ActivityController<T> opened(Class<T> cls) {
		// A tap must have started an activity before this is called; the class is checked before
		// setup, so a wrong screen fails here and not in a later view lookup.
		Intent i = next();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// The screen is built from that very intent, so it sees the extras the tap put in, and
		// setup() carries it through create, start and resume.
		return Robolectric.buildActivity(cls, i).setup();
	}

	static void click(TrafficMainActivity m, int pos) {
		// The row view comes from the menu's own adapter, and the row position doubles as the id,
		// since performItemClick hands both to the item listener.
		m.classListView.performItemClick(m.classListView.getAdapter().getView(pos, null, m.classListView), pos, pos);
	}

	static <T extends Activity> T tap(TrafficMainActivity m, int pos, Class<T> cls) {
		click(m, pos);
		return opened(cls).get();
	}

	static List<String> texts(Activity a) {
		return StandIn.texts(a.getWindow().getDecorView());
	}

	static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	static String login() throws Exception {
		// Logs out first so the login below starts from no user, then asks for an SMS code and
		// hands it straight back.
		UserAccountService users = UserAccountService.getInstance(RuntimeEnvironment.getApplication());
		users.logout();
		// With a non-negative nanoTime the remainder is below 89999999, so the suffix lies between
		// 10000000 and 99999998 and the number has 11 digits; a remainder of 5 gives 13910000005.
		String mobile = "139" + (10000000 + System.nanoTime() % 89999999);
		return users.login(mobile, users.getSmsCode(mobile)).getUserId();
	}

	@Test
	public void menuOpensEachQueryAndTheDelayQuery() throws Exception {
		TrafficMainActivity m = menu();
		assertEquals("交通", m.titleView.getText().toString());
		String[] titles = {"航班时刻查询", "火车时刻查询", "火车余票查询", "大巴查询"};
		// Rows 0 to 3 all open the same query screen, told apart here only by the title it shows.
		for (int pos = 0; pos < 4; pos++) {
			assertEquals(titles[pos], ((TextView) tap(m, pos, TrafficQueryActivity.class).findViewById(R.id.tv_title)).getText());
		}
		// Row 4 is the delay query; only its intent is checked here, which must carry traffic_type
		// 1.
		click(m, 4);
		Intent delay = next();
		assertEquals(TrafficDelayQueryActivity.class.getName(), delay.getComponent().getClassName());
		assertEquals(1, delay.getIntExtra("traffic_type", -1));
	}

	@Test
	public void queryWithSuggestionsAndDateShowsFlightsTrainsTicketsAndCoaches() throws Exception {
		TrafficMainActivity m = menu();
		SysConfigRepository config = SysConfigRepository.getInstance(RuntimeEnvironment.getApplication());
		// Sets the two config values the suggestion words are kept under to empty and 0 before the
		// screen opens; the count of 12 below is what the screen offers once it has loaded from
		// that state.
		config.setConfigValue("CLIENT_DATA_KEY_ASSOCIATE_WORD", "");
		config.setConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_ASSOCIATE_WORD", "0");
		TrafficQueryActivity q = tap(m, 0, TrafficQueryActivity.class);
		settle(800);
		assertEquals(12, q.originCity.getAdapter().getCount());
		// Picks the first suggestion by calling the listener directly; each pick leaves the city
		// followed by a space, which is why the joined texts below read 长沙 北京 with trailing
		// spaces.
		q.originCity.getOnItemClickListener().onItemClick(null, q.originCity.getAdapter().getView(0, null, null), 0, 0);
		// Typing bj must narrow the terminal suggestions so that the first one is 北京.
		q.terminalCity.setText("bj");
		settle(300);
		q.terminalCity.getOnItemClickListener().onItemClick(null, q.terminalCity.getAdapter().getView(0, null, null), 0, 0);
		assertEquals("长沙 北京 ", q.originCity.getText() + "" + q.terminalCity.getText());

		q.findViewById(R.id.traffic_query_tv_time_choose).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Picks tomorrow on the wheels. The year wheel counts from the current year, so its index
		// is 0, or 1 when tomorrow falls in the next year. Calendar.MONTH is already zero-based,
		// and the day wheel starts at day 1, hence the minus one.
		Calendar day = Calendar.getInstance();
		int firstYear = day.get(Calendar.YEAR);
		day.add(Calendar.DAY_OF_MONTH, 1);
		((WheelView) d.findViewById(R.id.date_wheel_year)).setCurrentItem(day.get(Calendar.YEAR) - firstYear);
		((WheelView) d.findViewById(R.id.date_wheel_month)).setCurrentItem(day.get(Calendar.MONTH));
		((WheelView) d.findViewById(R.id.date_wheel_day)).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(0);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), q.timeText.getText().toString());

		q.findViewById(R.id.traffic_query_btn_query).performClick();
		Activity flights = opened(TrafficFightInfoActivity.class).get();
		settle(800);
		// The expected note is built from q.timeMillis, so it follows the day picked above and not
		// today.
		SimpleDateFormat serverDay = new SimpleDateFormat("M月d日");
		List<String> shown = texts(flights);
		// The prices come as one text with a line per seat class: price/class, then the seats
		// left.
		assertTrue(shown.toString(), shown.contains("长沙-北京") && shown.contains("南方航空") && shown.contains("1030.0/经济舱   余票：12\n2840.0/头等舱   余票：4"));
		assertTrue(shown.toString(), shown.contains(serverDay.format(q.timeMillis) + " 机场建设费50元，燃油附加费60元"));

		// Each row gives the menu position, the terminal city and one text the result screen must
		// show; screens[k] is the screen that position must open.
		String[][] others = {{"1", "广州", "始发站：长沙南"}, {"2", "广州", "二等座 200张\n一等座 30张\n经停衡阳"}, {"3", "株洲", "长沙-株洲"}};
		Class<?>[] screens = {TrafficTrainInfoActivity.class, TrafficTrainTicketLeftActivity.class, TrafficBusInfoActivity.class};
		for (int k = 0; k < 3; k++) {
			q = tap(m, Integer.parseInt(others[k][0]), TrafficQueryActivity.class);
			// Here the cities are typed, not picked, so the query must also work without a
			// suggestion.
			q.originCity.setText("长沙");
			q.terminalCity.setText(others[k][1]);
			q.findViewById(R.id.traffic_query_btn_query).performClick();
			Activity result = opened((Class<? extends Activity>) screens[k]).get();
			settle(800);
			assertTrue(texts(result).toString(), texts(result).contains(others[k][2]));
		}
	}

	@Test
	public void emptyCityIsRefusedAndNoResultOffersRetry() throws Exception {
		TrafficQueryActivity q = tap(menu(), 1, TrafficQueryActivity.class);
		settle(300);
		// Spaces alone count as no origin: the screen shows the message and starts nothing, which
		// the null from next() confirms.
		q.originCity.setText("  ");
		q.terminalCity.setText("北京");
		q.findViewById(R.id.traffic_query_btn_query).performClick();
		assertEquals("请输入起始站点名称", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertNull(next());

		q.originCity.setText("长沙");
		q.terminalCity.setText("上海");
		q.findViewById(R.id.traffic_query_btn_query).performClick();
		// With no train between these cities, the result screen still opens and then shows the
		// empty-result message.
		opened(TrafficTrainInfoActivity.class);
		settle(800);
		AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("暂无此车次信息，请重新输入", message(none));
		// Pressing the positive button asks again; a new dialog with the same text shows the query
		// ran once more, instead of the old dialog simply remaining.
		none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(800);
		assertNotSame(none, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("暂无此车次信息，请重新输入", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void latestDelaysRefreshOnTheIntervalWhileShown() throws Exception {
		click(menu(), 4);
		ActivityController<TrafficDelayQueryActivity> screen = opened(TrafficDelayQueryActivity.class);
		TrafficDelayQueryActivity dq = screen.get();
		settle(800);
		ListView list = (ListView) dq.findViewById(R.id.traffic_delay_query_lv_delay_info);
		assertEquals(3, list.getAdapter().getCount());
		// Each row of the list is a map whose lastestDelayInfo entry holds the text of one delay.
		assertTrue(((java.util.Map) list.getAdapter().getItem(0)).get("lastestDelayInfo").toString().startsWith("航班1358 长沙-北京 延误45分钟"));
		// Keeps the current adapter, so a refresh can be told apart by the list getting a new
		// adapter object rather than by its row count, which stays at 3.
		Object first = list.getAdapter();
		// The longest wait in these tests, long enough for the screen's timed refresh to have run
		// at least once.
		settle(61500);
		assertNotSame(first, list.getAdapter());
		assertEquals(3, list.getAdapter().getCount());

		// Once the screen is destroyed, no DelayRefreshThread may still point at it, so the
		// refresh ends with the screen.
		screen.pause().stop().destroy();
		settle(300);
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			assertFalse(t instanceof DelayRefreshThread && ((DelayRefreshThread) t).activity == dq);
		}
	}

	/** The provider behind the contact picker: contact 7 has one mobile number. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// MatrixCursor needs each row to have as many values as the projection has columns, so
			// the caller must ask for exactly one column.
			MatrixCursor c = new MatrixCursor(projection);
			if ("7".equals(args[0])) {
				c.addRow(new Object[] {"13712345678"});
			}
			if ("8".equals(args[0])) {
				c.addRow(new Object[] {"1371234"});
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			// Returning true lets Robolectric's setupContentProvider finish creating the provider;
			// the write methods below do nothing, since the tests only read.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void flightDelayAndSmsSubscriptionForTypedAndPickedNumbers() throws Exception {
		// The user is logged out first, so that the first SMS tap leads to the login screen.
		UserAccountService.getInstance(RuntimeEnvironment.getApplication()).logout();
		click(menu(), 4);
		TrafficDelayQueryActivity dq = opened(TrafficDelayQueryActivity.class).get();
		settle(300);
		((TextView) dq.findViewById(R.id.traffic_delay_query_et_number)).setText("1359");
		dq.findViewById(R.id.traffic_delay_query_btn_search).performClick();
		TrafficDelayInfoActivity info = opened(TrafficDelayInfoActivity.class).get();
		settle(800);
		List<String> shown = texts(info);
		assertTrue(shown.toString(), shown.contains("1359 长沙 至 北京") && shown.contains("延误状态"));

		// Asking for SMS alerts while logged out offers to log in; confirming must start
		// LoginActivity.
		info.findViewById(R.id.traffic_delay_info_btn_sms).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(0);
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		// Logs in outside the screen; the same tap must then open the SMS form instead of the
		// login prompt.
		String userId = login();
		info.findViewById(R.id.traffic_delay_info_btn_sms).performClick();
		assertEquals(View.VISIBLE, info.setSmsLayout.getVisibility());

		// Registers Contacts under the contacts authority, so that the query the screen makes
		// after a pick reaches it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		info.findViewById(R.id.traffic_delay_info_btn_contact).performClick();
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Hands back contact 7 as the pick; the screen then reads its number from Contacts and
		// asks about it in a dialog.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle(0);
		assertEquals("13712345678", info.mobileInput.getText().toString());
		// A second number after a comma checks that a list of numbers is accepted.
		info.mobileInput.append(",13800138000");
		info.findViewById(R.id.traffic_delay_info_btn_sure).performClick();
		settle(800);
		assertEquals("短信延误通知设置成功", message(ShadowAlertDialog.getLatestAlertDialog()));
		// Reads the subscription back for the same user, asking for page 1 with 10 per page; 1359
		// must come first.
		List rows = UserAccountService.getInstance(info).getMyTrafficDelayInfoList(userId, "1", "10", new int[1]);
		assertEquals("1359", ((TrafficDelay) rows.get(0)).getNumber());

		// 取消 takes back only the number just picked, also where it begins a later one.
		pickContact(info, "8", DialogInterface.BUTTON_NEGATIVE);
		pickContact(info, "7", DialogInterface.BUTTON_NEGATIVE);
		pickContact(info, "8", DialogInterface.BUTTON_NEUTRAL);
		// The value keeps none of the text typed before the subscription. It holds contacts 8 and
		// 7 once each, in pick order, and the third pick, closed with the neutral button, left
		// nothing behind.
		assertEquals("1371234,13712345678", info.mobileInput.getText().toString());
	}

	/**
	 * Picks one contact through the picker and closes the dialog with the given button; Contacts
	 * must already be registered.
	 */
	private static void pickContact(TrafficDelayInfoActivity info, String contact, int button) throws Exception {
		info.findViewById(R.id.traffic_delay_info_btn_contact).performClick();
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contact)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		settle(0);
	}

	@Test
	public void resultListOfARoutePagesAndOpensADelay() throws Exception {
		// Opens the result list directly with the extras a query would pass: flights (type 1), no
		// number, from 长沙 to 北京.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TrafficQueryResultActivity.class);
		i.putExtra("traffic_type", 1);
		i.putExtra("traffic_number", "");
		i.putExtra("origin_city", "长沙");
		i.putExtra("terminal_city", "北京");
		TrafficQueryResultActivity r = Robolectric.buildActivity(TrafficQueryResultActivity.class, i).setup().get();
		settle(800);
		// The first page holds 10 of the 11 matching flights; the first row's begin time joins
		// today's date in MM月dd日 form with the departure time.
		assertEquals(10, r.items.size());
		assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()) + "-08:30", ((TextView) r.adapter.getView(0, null, null)
				.findViewById(R.id.traffic_query_result_list_item_tv_begintime)).getText().toString());
		assertEquals("点击显示更多...", r.moreText.getText().toString());
		// Loading more appends the 11th row and hides the button, since nothing further remains.
		r.moreButton.performClick();
		settle(800);
		assertEquals(11, r.items.size());
		assertEquals(View.GONE, r.moreButton.getVisibility());
		View last = r.adapter.getView(10, null, null);
		// A 70-minute delay shows as two-digit hours and minutes: 01小时10分钟.
		assertEquals("延误01小时10分钟",
				((TextView) last.findViewById(R.id.traffic_query_result_list_item_tv_state)).getText().toString());
		last.findViewById(R.id.traffic_query_result_list_item_btn_sms).performClick();
		Intent delay = next();
		assertEquals(TrafficDelayInfoActivity.class.getName(), delay.getComponent().getClassName());
		assertEquals("1359", delay.getStringExtra("traffic_number"));
		// Reuses the delayed row's view for row 0: the adapter must reset the state text and hide
		// the delay-arrival layout, or the old delay would show on an on-time flight.
		View reused = r.adapter.getView(0, last, null);
		assertEquals("正常", ((TextView) reused.findViewById(R.id.traffic_query_result_list_item_tv_state)).getText().toString());
		assertEquals(View.GONE, reused.findViewById(R.id.traffic_query_result_list_item_ll_delay_arrive).getVisibility());
	}

	@Test
	public void myDelaySubscriptionsArePaged() throws Exception {
		String userId = login();
		SearchKeywordService traffic = SearchKeywordService.getInstance(RuntimeEnvironment.getApplication());
		// Eleven subscriptions, one more than a page of 10, so the list needs one load-more; 1359
		// is subscribed first.
		for (String n : "1359,3301,1358,9521,3302,6633,6635,3303,1355,3305,5155".split(",")) {
			traffic.subscribeDelayInfo(userId, "1", n, "13800138000", "8");
		}
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
		// Tab 2 holds the user pages; the list is started through its activity group so that
		// current(main) finds it.
		main.getTabHost().setCurrentTab(2);
		settle(300);
		UserActivityGroup.instance.startActivity(new Intent(main, MyTrafficDelayInfoListActivity.class));
		settle(800);
		MyTrafficDelayInfoListActivity mine = (MyTrafficDelayInfoListActivity) current(main);
		assertEquals(10, mine.trafficAdapter.getCount());
		assertEquals(View.VISIBLE, mine.footerView.getVisibility());
		mine.footerView.performClick();
		settle(800);
		assertEquals(11, mine.trafficAdapter.getCount());
		assertEquals(View.GONE, mine.footerView.getVisibility());
		List<String> row = StandIn.texts(mine.trafficAdapter.getView(10, null, null));
		// Row 10, the last one, is 1359, the first subscribed, so the list runs newest first. Its
		// delay reads 延迟01小时10分钟, the same 70 minutes in two-digit hours and minutes.
		assertTrue(row.toString(), row.containsAll(java.util.Arrays.asList("航班", "长沙-北京", "1359", "延迟01小时10分钟")));
	}
}
