/*
 * Exercises discount lists and their local copy, discount reminders and their notification, the
 * surroundings lists, and the travel expo and More tab web pages under Robolectric against the
 * StandIn server. Before each test the server is started and the app's database is polled until it
 * answers. Tests build MainTabActivity, act through a tab's current screen, and open other screens
 * from started Intents by class name, with the client's position set through config. Tests that
 * start the app's looping threads record the threads alive beforehand and, in finally, stop the
 * new ones of those kinds.
 */
package com.talrevio.changsha.ui;

import static com.talrevio.changsha.ui.AppStartTest.current;
import static com.talrevio.changsha.ui.AppStartTest.pressBack;
import static com.talrevio.changsha.ui.AppStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import changsha.server.StandInServer;
import com.talrevio.changsha.R;
import com.talrevio.changsha.StandIn;
import com.talrevio.changsha.app.AppService;
import com.talrevio.changsha.model.DiscountInfo;
import com.talrevio.changsha.model.ShopListItem;
import com.talrevio.changsha.service.AsyncQueryHandler;
import com.talrevio.changsha.service.DiscountInfoManager;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.DataDirs;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Discounts and their reminders, surroundings, the travel expo and web pages, the More tab. */
@RunWith(RobolectricTestRunner.class)
public class DiscountsSurroundingsMoreTest {

	@Before
	public void startServer() throws Exception {
		StandIn.start();
		// the app's database opens on its worker thread as the app starts; wait until it answers
		for (int i = 0; i < 100; i++, Thread.sleep(50)) {
			try {
				AsyncQueryHandler.getInstance(app()).querySync("Select 1", new String[0]);
				break;
			} catch (AppException notYet) {
			}
		}
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static SysConfigRepository config() {
		return SysConfigRepository.getInstance(app());
	}

	private static MainTabActivity tabs() {
		return Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
	}

	private static Intent nextStarted() throws Exception {
		settle(200);
		// Returns only the oldest queued start, or null, after a short wait; unlike
		// DetailScreensTest.started it does not empty the queue.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static Activity open(Intent intent, long wait) throws Exception {
		// The activity class is taken from the Intent's component name, so any screen an Intent
		// names can be built with its extras.
		Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		settle(wait);
		return a;
	}

	private static List<String> texts(Activity a) {
		return StandIn.texts(a.getWindow().getDecorView());
	}

	/** The rows a list shows, without its footer. */
	private static List<Object> rows(Activity a) {
		ListView lv = (ListView) a.findViewById(R.id.simple_list_lv);
		List<Object> out = new ArrayList<Object>();
		// getCount includes footers, so they are left out; with one footer, a count of 21 gives 20
		// rows.
		for (int i = 0; i < lv.getCount() - lv.getFooterViewsCount(); i++) {
			out.add(lv.getItemAtPosition(i));
		}
		return out;
	}

	private static List<String> titles(Activity a) {
		List<String> out = new ArrayList<String>();
		for (Object row : rows(a)) {
			// Discount lists hold DiscountInfo rows and the others ShopListItem rows; any other
			// type fails the cast.
			out.add(row instanceof DiscountInfo ? ((DiscountInfo) row).getTitle() : ((ShopListItem) row).getInfoTitle());
		}
		return out;
	}

	/** The list's "more" footer. */
	private static View footer(Activity a) {
		ListView lv = (ListView) a.findViewById(R.id.simple_list_lv);
		// With a footer added, the ListView's adapter gives the footer view itself for the last
		// position.
		return lv.getAdapter().getView(lv.getCount() - 1, null, lv);
	}

	private static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	private static void more(Activity a) throws Exception {
		// A footer click loads the next page from the server.
		footer(a).performClick();
		settle(1000);
	}

	private static void where(double lng, double lat) {
		// Longitude then latitude of the client position that surroundings and distances are
		// worked from.
		config().setConfigValue("CLIENT_DATA_LONGITUDE", String.valueOf(lng));
		config().setConfigValue("CLIENT_DATA_LATITUDE", String.valueOf(lat));
	}

	/** Stops the endless loops a test started (a device ends them with its process). */
	private static void stopThreadsSince(Set<Thread> before) {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			String name = t.getClass().getSimpleName();
			// Only threads that are new since before and whose class name ends with one of the
			// three suffixes are stopped, so the runner's own threads keep running.
			if (!before.contains(t) && (name.endsWith("CheckThread") || name.endsWith("SendThread") || name.endsWith("RefreshThread"))) {
				t.stop();
			}
		}
	}

	@Test
	public void discountsOfAClassAndOfAShopAreKeptLocallyAndOpenTheirDetail() throws Exception {
		MainTabActivity main = tabs();
		current(main).findViewById(R.id.home_module_row_ll_7).performClick();
		settle(1000);
		// The first discount class; its list is started outside the tab, so it is read from the
		// started Intents.
		shadowOf((ListView) current(main).findViewById(R.id.class_list_clv)).performItemClick(0);
		Intent ofClass = nextStarted();
		assertEquals(DiscountInfoListActivity.class.getName(), ofClass.getComponent().getClassName());
		Activity list = open(ofClass, 1500);
		assertTrue(texts(list).contains("餐饮优惠"));
		assertEquals(Arrays.asList("湘味楼工作日午餐八折", "老长沙火锅夜宵锅底免费"), titles(list));
		// Both discounts fit in one page, so the more footer is hidden.
		assertFalse(shown(footer(list)));
		// the class's discounts are kept: with the server down the list still shows them
		StandInServer.setFailing("discount/getdiscountinfolist", true);
		try {
			assertEquals(Arrays.asList("湘味楼工作日午餐八折", "老长沙火锅夜宵锅底免费"), titles(open(ofClass, 1000)));
		} finally {
			StandInServer.setFailing("discount/getdiscountinfolist", false);
		}

		// a shop's discounts, as its detail screen opens them
		Intent ofShop = new Intent(app(), DiscountInfoListActivity.class);
		ofShop.putExtra("moduleID", 1);
		ofShop.putExtra("title", "湘味楼");
		ofShop.putExtra("info_id", 101);
		Activity shopList = open(ofShop, 1500);
		assertEquals(Arrays.asList("湘味楼工作日午餐八折"), titles(shopList));
		// kept once, though the class's list holds it too
		settle(300);
		// Discount 801 is in both lists but must be one row in t_DiscountInfo; the wait lets the
		// shop list's save finish first.
		assertEquals(1, AsyncQueryHandler.getInstance(app()).querySync("Select Title from t_DiscountInfo Where DiscountID=801", new String[0]).size());

		shadowOf((ListView) shopList.findViewById(R.id.simple_list_lv)).performItemClick(0);
		Intent detailIntent = nextStarted();
		assertEquals(801, detailIntent.getIntExtra("info_id", 0));
		Activity detail = open(detailIntent, 1500);
		assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("优惠信息", "湘味楼工作日午餐八折", "湘味楼")));
		assertTrue(texts(detail).toString().contains("凭本信息享八折"));
		// The album button and the author text both lead to shop 101, the discount's owner.
		detail.findViewById(R.id.discount_info_detail_btn_show_album).performClick();
		Intent album = nextStarted();
		assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
		assertEquals(101, album.getIntExtra("info_id", 0));
		detail.findViewById(R.id.discount_info_detail_tv_author).performClick();
		Intent shop = nextStarted();
		assertEquals(FoodInfoDetailActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(101, shop.getIntExtra("info_id", 0));
		// "首页" leaves for the home tab
		shopList.findViewById(R.id.btn_cmd).performClick();
		assertTrue(shopList.isFinishing());
		assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** The reminder screen in the member tab, loaded. */
	private static Activity reminders(MainTabActivity main) throws Exception {
		// Tab 2 holds the member menu; the row is found in UserMenu.items by its class name, so
		// its position follows the menu's order.
		main.getTabHost().setCurrentTab(2);
		settle(200);
		int row = 0;
		while (!"优惠信息提醒设置".equals(com.talrevio.changsha.config.UserMenu.items[row].getClassName())) {
			row++;
		}
		shadowOf((ListView) current(main).findViewById(R.id.class_list_clv)).performItemClick(row);
		settle(1500);
		Activity screen = current(main);
		assertEquals(DiscountRemindSettingActivity.class, screen.getClass());
		return screen;
	}

	private static CheckBox box(Activity screen, int row) {
		ListView lv = (ListView) screen.findViewById(R.id.simple_list_lv);
		// getChildAt counts row views on screen, so the row asked for must be visible.
		return (CheckBox) lv.getChildAt(row).findViewById(R.id.discount_remind_setting_class_item_ckb_remind);
	}

	@Test
	public void remindersKeepEachTickAndANearbyDiscountOfATickedClassIsToldOnce() throws Exception {
		// An empty id list means no class is switched off, so all three boxes start ticked.
		config().setConfigValue("CLIENT_DATA_KEY_DISCOUNT_REMIND_CLASS_IDS", "");
		MainTabActivity main = tabs();
		Activity screen = reminders(main);
		assertTrue(texts(screen).containsAll(Arrays.asList("餐饮优惠", "购物优惠", "娱乐优惠")));
		assertTrue(box(screen, 0).isChecked() && box(screen, 1).isChecked() && box(screen, 2).isChecked());
		box(screen, 0).performClick();
		box(screen, 1).performClick();
		// Each untick is saved at once; after both clicks the stored value must read "-1,83".
		assertEquals("-1,83", config().getConfigValue("CLIENT_DATA_KEY_DISCOUNT_REMIND_CLASS_IDS"));
		// A new screen reads the saved value back: the two unticked boxes stay off and the third
		// stays on.
		screen = reminders(tabs());
		assertFalse(box(screen, 0).isChecked() || box(screen, 1).isChecked());
		assertTrue(box(screen, 2).isChecked());
		assertTrue(texts(screen).contains("优惠信息提醒已开启") && texts(screen).contains("优惠信息提醒已关闭"));

		// a fix beside the department store: a food, a shopping and a cinema discount are near
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(112.9785);
		fix.setLatitude(28.1958);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// nanoTime makes the device id differ from run to run.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("dev-" + System.nanoTime());
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// the manager is made once per process (here by the reminder screen), as a device's
		// process starts it afresh from the service
		Field first = DiscountInfoManager.class.getDeclaredField("instance");
		first.setAccessible(true);
		first.set(null, null);
		// Threads alive now are recorded so that only those the service starts are stopped
		// afterwards.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		try {
			// Creating the service starts the check; the loop waits up to about 5 s for a first
			// notification.
			Robolectric.buildService(AppService.class, new Intent(app(), AppService.class)).create();
			for (int i = 0; i < 100 && shadowOf(nm).size() == 0; i++) {
				settle(50);
			}
			// Of the three nearby discounts only the cinema's class is still ticked, so exactly
			// one notice is posted.
			assertEquals(1, shadowOf(nm).size());
			// the check's next pass tells nothing again
			DiscountInfoManager.getInstance(app()).notifyNearbyDiscounts();
			assertEquals(1, shadowOf(nm).size());
		} finally {
			stopThreadsSince(before);
		}
		Notification notice = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("星光影城周二半价", shadowOf(notice).getContentTitle().toString());
		// The notice's pending Intent holds the Intent it would start; building it must open the
		// cinema discount's detail.
		Activity detail = open(shadowOf(notice.contentIntent).getSavedIntent(), 1500);
		assertEquals(DiscountInfoDetailActivity.class, detail.getClass());
		assertTrue(texts(detail).containsAll(Arrays.asList("星光影城周二半价", "星光影城")));
	}

	@Test
	public void mySurroundingsByDistanceAndCategoryPageAndFollowMe() throws Exception {
		where(112.9772, 28.1975);
		// An interval of "1" and a distance of "100" make the list follow a move quickly; the
		// interval is set back to "60" in finally.
		config().setConfigValue("SERVER_CONFIG_MY_SURROUNDING_AUTO_UPDATE_INTERVAL", "1");
		config().setConfigValue("SERVER_CONFIG_MY_SURROUNDING_AUTO_UPDATE_DISTANCE", "100");
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		try {
			MainTabActivity main = tabs();
			current(main).findViewById(R.id.home_module_row_ll_10).performClick();
			settle(1500);
			Activity near = current(main);
			assertEquals(AmbitusInfoActivity.class, near.getClass());
			// Pages of 20: 20, then 40, then 53 with the footer hidden once all are loaded, and
			// the first row stays the same as pages are appended.
			assertEquals(20, rows(near).size());
			assertEquals("湘味楼", titles(near).get(0));
			assertTrue(shown(footer(near)));
			more(near);
			assertEquals(40, rows(near).size());
			assertEquals("湘味楼", titles(near).get(0));
			more(near);
			assertEquals(53, rows(near).size());
			assertFalse(shown(footer(near)));

			// I walk to Yuelu mountain: the list follows
			where(112.937, 28.185);
			// Polls up to about 3 s for the refresh to put 岳麓山 first; subList(0, min(1, size))
			// keeps an empty list, as during reload, from throwing.
			for (int i = 0; i < 60 && !titles(near).subList(0, Math.min(1, rows(near).size())).contains("岳麓山"); i++) {
				settle(50);
			}
			assertEquals("岳麓山", titles(near).get(0));
			// A refresh starts over from one page of 20.
			assertEquals(20, rows(near).size());

			near.findViewById(R.id.surrounding_btn_category).performClick();
			AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
			int food = -1;
			// Finds the position of 美食 in the activity's categories; the last match wins, and -1
			// stays if none matches.
			for (int i = 0; i < pick.getListView().getAdapter().getCount(); i++) {
				food = ((AmbitusInfoActivity) near).categories.get(i).getCategoryName().equals("美食") ? i : food;
			}
			shadowOf(pick).clickOnItem(food);
			settle(1000);
			assertEquals("美食", ((android.widget.Button) near.findViewById(R.id.surrounding_btn_category)).getText().toString());
			// The filter keeps only module 1 rows, six of them, led by 湘江西餐厅.
			assertEquals(6, rows(near).size());
			assertEquals("湘江西餐厅", titles(near).get(0));
			for (Object row : rows(near)) {
				assertEquals(1, ((ShopListItem) row).getModuleId());
			}

			shadowOf((ListView) near.findViewById(R.id.simple_list_lv)).performItemClick(0);
			Intent detail = nextStarted();
			assertEquals(FoodInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
			// Module 1 rows open the food detail, here item 105.
			assertEquals(105, detail.getIntExtra("info_id", 0));
		} finally {
			stopThreadsSince(before);
			config().setConfigValue("SERVER_CONFIG_MY_SURROUNDING_AUTO_UPDATE_INTERVAL", "60");
		}
	}

	@Test
	public void aShopsSurroundingsAreAroundTheShop() throws Exception {
		where(112.937, 28.185);
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		try {
			// the extras the shop's detail screen gives
			Intent intent = new Intent(app(), AlbumIcDetailActivity.class);
			intent.putExtra("moduleID", 1);
			intent.putExtra("info_id", 101);
			intent.putExtra("info_title", "湘味楼");
			intent.putExtra("calss_id", 11);
			intent.putExtra("class_name", "湘菜");
			Activity around = open(intent, 1500);
			assertTrue(texts(around).contains("商户周边"));
			assertEquals(20, rows(around).size());
			assertEquals("湘江大酒店", titles(around).get(0));
			// The shop itself is not among its own surroundings.
			assertFalse(titles(around).contains("湘味楼"));
			more(around);
			assertEquals(40, rows(around).size());
			assertEquals("湘江大酒店", titles(around).get(0));
			// btn_cmd reloads from the first page: back to 20 rows with the same first row.
			around.findViewById(R.id.btn_cmd).performClick();
			settle(1000);
			assertEquals(20, rows(around).size());
			assertEquals("湘江大酒店", titles(around).get(0));

			shadowOf((ListView) around.findViewById(R.id.simple_list_lv)).performItemClick(0);
			Intent detail = nextStarted();
			// The first row, info 501, opens InfoDetailActivity from this list.
			assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(501, detail.getIntExtra("info_id", 0));
		} finally {
			stopThreadsSince(before);
		}
	}

	private static void back(MainTabActivity main) throws Exception {
		// Back inside the tab group returns from the web page to the screen that opened it.
		pressBack(main);
		settle(100);
	}

	private static String shownUrl(Activity page) {
		// The last URL handed to the WebView, as its shadow recorded it.
		return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
	}

	@Test
	public void travelExpoOpensTheConfiguredMapAndNewsPagesWhoseLinksStayInside() throws Exception {
		// Loads the server's config so the expo URLs are set before the screen reads them.
		config().refreshServerConfig();
		String map = config().getConfigValue("SERVER_CONFIG_TRAVEL_EXPO_MAP_URL");
		String news = config().getConfigValue("SERVER_CONFIG_TRAVEL_EXPO_NEWS_URL");
		assertTrue(map, map.endsWith("/pages/expo-map.html") && news.endsWith("/pages/expo-news.html"));
		MainTabActivity main = tabs();
		// as the home screen's module 51 opens it
		HomeActivityGroup.homeGroup.startActivity(new Intent(app(), TravelExpoActivity.class));
		settle(500);
		Activity expo = current(main);
		assertTrue(texts(expo).contains("旅游博览会"));

		expo.findViewById(R.id.travel_expo_btn_map).performClick();
		settle(200);
		Activity page = current(main);
		assertEquals(WebViewActivity.class, page.getClass());
		assertTrue(texts(page).contains("场馆地图"));
		assertEquals(map, shownUrl(page));
		back(main);
		expo.findViewById(R.id.travel_expo_btn_news).performClick();
		settle(200);
		page = current(main);
		assertTrue(texts(page).contains("展会新闻"));
		assertEquals(news, shownUrl(page));

		WebView web = (WebView) page.findViewById(R.id.web_view);
		// A link with a space: shouldOverrideUrlLoading returns true and the page loads it in the
		// same view with the space encoded as %20.
		String link = news.replace("expo-news", "expo-news 2");
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(news.replace("expo-news", "expo-news%202"), shownUrl(page));
		// A load error, code -2 with a host lookup message, shows a 失败 dialog; pressing its
		// positive button leaves the shown URL unchanged.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", link);
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("失败", shadowOf(failed).getTitle().toString());
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(news.replace("expo-news", "expo-news%202"), shownUrl(page));
	}

	@Test
	public void moreTabShowsVersionChecksUpdatesOpensPagesAndDownloadsCityApps() throws Exception {
		// Config is refreshed first so the update check and the More pages' URLs use the server's
		// values.
		config().refreshServerConfig();
		MainTabActivity main = tabs();
		main.getTabHost().setCurrentTab(3);
		settle(200);
		MoreActivity more = (MoreActivity) current(main);
		assertTrue(texts(more).containsAll(Arrays.asList("更多", "1.0")));

		more.findViewById(R.id.more_soft_update).performClick();
		// The update check answers later; waits up to about 2 s for its dialog, which must report
		// 1.0 as current.
		for (int i = 0; i < 40 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			settle(50);
		}
		AlertDialog current = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本检查", shadowOf(current).getTitle().toString());
		assertEquals("当前已经是最新版本：1.0", shadowOf(current).getMessage().toString());

		int[] rows = {R.id.more_contact, R.id.more_business_cooperation, R.id.more_about_us};
		String[] titles = {"联系方式", "商务合作", "关于我们"};
		String[] keys = {"CONTACT_US_URL", "BUSINESS_COOPERATION_URL", "ABOUT_US_URL"};
		for (int i = 0; i < rows.length; i++) {
			more.findViewById(rows[i]).performClick();
			settle(200);
			Activity page = current(main);
			assertTrue(texts(page).contains(titles[i]));
			// Each row opens a web page whose URL is the config value named SERVER_CONFIG_ plus
			// its key.
			assertEquals(config().getConfigValue("SERVER_CONFIG_" + keys[i]), shownUrl(page));
			assertTrue(shownUrl(page).contains("/pages/"));
			back(main);
		}

		ViewPager pager = (ViewPager) more.findViewById(R.id.more_soft_vp);
		// Three city apps fit on one page, so the pager has one page and its dots are hidden.
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(View.GONE, more.findViewById(R.id.more_soft_vp_ll_dots).getVisibility());
		GridView apps = (GridView) pager.getChildAt(0);
		String[] files = {"guilin.apk", "nanning.apk", "fenghuang.apk"};
		for (int i = 0; i < files.length; i++) {
			File apk = new File(DataDirs.getDataDir(), files[i]);
			// Deleted first so a length over 100 proves this click downloaded the file.
			apk.delete();
			shadowOf(apps).performItemClick(i);
			Intent install = null;
			// Up to 100 tries of about 200 ms each, about 20 s, for the download to finish with a
			// view Intent for the saved file.
			for (int t = 0; t < 100 && install == null; t++) {
				install = nextStarted();
			}
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals(apk.getPath(), install.getData().getPath());
			assertTrue(apk.length() > 100);
		}
	}
}
